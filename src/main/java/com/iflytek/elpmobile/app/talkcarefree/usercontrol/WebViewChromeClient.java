/*
 * Replaces the WebView's JavaScript alert and confirm boxes with platform AlertDialogs built on
 * the owning WebViewEx's context. It also sends page console output to the debug log. Each button
 * gets a listener that settles the same JsResult, and the dialogs cannot be dismissed any other
 * way. The script therefore waits until a button is tapped. Returning true tells the WebView these
 * boxes are handled here.
 */
package com.iflytek.elpmobile.app.talkcarefree.usercontrol;

import android.app.AlertDialog;
import android.util.Log;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebViewChromeClient extends WebChromeClient
{
	WebViewEx owner;
	WebViewChromeClient(WebViewEx w){
		this.owner = w;
	}
	
	  @Override
      public boolean onJsAlert(WebView view, String url, String message, final JsResult res)  
      {
      	  AlertDialog.Builder localBuilder = new AlertDialog.Builder(owner.getContext());
          localBuilder.setTitle("提示");
          localBuilder.setMessage(message);
          localBuilder.setPositiveButton(android.R.string.ok, new JsAlertOkListener(this, res));
          // Not cancelable, because dismissing with back or an outside tap would leave the
          // JsResult unresolved.
          localBuilder.setCancelable(false);
          localBuilder.create();
          localBuilder.show();
          return true;  
      }

      @Override
      public boolean onJsConfirm(WebView view, String url, String message, final JsResult res)  
      {
    	  //提示框
    	  AlertDialog.Builder localBuilder = new AlertDialog.Builder(owner.getContext());
          localBuilder.setTitle("提示");
          localBuilder.setMessage(message);
          localBuilder.setPositiveButton(android.R.string.ok, new JsConfirmOkListener(this, res));
          // Cancel sits in the neutral slot, not the negative one, but it still cancels the
          // result, so the script sees false.
          localBuilder.setNeutralButton(android.R.string.cancel, new JsConfirmCancelListener(this, res));
          localBuilder.setCancelable(false);
          localBuilder.create();
          localBuilder.show();
          return true;  
      }

	  @Override
      public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result)  
      {  
         return super.onJsPrompt(view, url, message, defaultValue, result);
      }

	  @Override  
      public void onReceivedTitle(WebView view, String title)  
      {  
          super.onReceivedTitle(view, title);  
      }


	  /**
	   * Logs each console message with its source line and URL under a fixed tag.
	   */
	  @Override
	  public void onConsoleMessage(String message, int lineNumber, String sourceID) {  
	          Log.d("MyApplication", message + " -- From line " + lineNumber + " of " + sourceID);  
	  }  
  
}
