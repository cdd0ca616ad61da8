/*
 * Lets page scripts write to logcat: attachLog registers a new instance under LogCatInterface, and
 * log picks the logcat level from the given priority.
 */
package com.iflytek.elpmobile.logicmodule.learning.adapter.communicate;

import android.util.Log;
import android.webkit.WebView;

public class JSAdapterLog {
	
	private static final String JS_OBJ_NAME = "LogCatInterface";
	
	public static void attachLog(final WebView webView){
		webView.addJavascriptInterface(new JSAdapterLog(), JS_OBJ_NAME);
	}
	
	/**
	 * @Function: JSAdapterLog.log
	 * @Description: 将js端的log输出到logcat中
	 *
	 * @param type		Log类型
	 * @param msg		日志内容
	 * @param flag		日志标签
	 */
	public void log(int type, String msg, String flag){

		// type is compared with the android.util.Log priorities 2 through 6; any other value, such
		// as 7 for ASSERT, logs at verbose.
		switch(type){
		case Log.VERBOSE:
			Log.v(flag, msg);
			break;
		case Log.DEBUG:
			Log.d(flag, msg);
			break;
		case Log.INFO:
			Log.i(flag, msg);
			break;
		case Log.WARN:
			Log.w(flag, msg);
			break;
		case Log.ERROR:
			Log.e(flag, msg);
			break;
			default:
				Log.v(flag, msg);
				break;
		}
	}
	
	

}
