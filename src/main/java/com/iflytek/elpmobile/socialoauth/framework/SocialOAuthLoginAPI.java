/*
 * Single entry point for third-party logins. getInstance lazily creates one shared instance
 * together with a static map of current logins, and login checks the request and routes it by
 * social type to the Sina or Tencent handler. getCurrentLogin reads back what those logins stored.
 * Each handler gets a decorator around the caller's listener, and that decorator writes the
 * successful IOAuthImpl into the map, so getCurrentLogin returns null until a login for that type
 * has succeeded.
 */
package com.iflytek.elpmobile.socialoauth.framework;

import android.content.Context;

import com.iflytek.elpmobile.socialoauth.exception.NoAppIdException;
import com.iflytek.elpmobile.socialoauth.exception.NoContextException;
import com.iflytek.elpmobile.socialoauth.exception.NoLoginInfoException;
import com.iflytek.elpmobile.socialoauth.model.CallBackListener;
import com.iflytek.elpmobile.socialoauth.model.EnumSocialType;
import com.iflytek.elpmobile.socialoauth.model.IOAuthImpl;
import com.iflytek.elpmobile.socialoauth.model.IOAuthLoginInfo;
import com.iflytek.elpmobile.socialoauth.sina.SinaWeiboAuthLoginProxy;
import com.iflytek.elpmobile.socialoauth.tencent.TencentAuthLoginReceiver;

import java.util.HashMap;

/**
 * 第三方社会化app认证授权框架接口类
 */
public class SocialOAuthLoginAPI {
    
    private final static String TAG = "SocialOAuthAPI"; 
    
    private static SocialOAuthLoginAPI sLoginAPI;
    private static HashMap sOAuthMap;
    
    /**
     * Synchronized so two first calls cannot each build an instance and a map; the map is created
     * only here.
     */
    public static synchronized SocialOAuthLoginAPI getInstance() {
        if(sLoginAPI == null) {
            sLoginAPI = new SocialOAuthLoginAPI();
            sOAuthMap = new HashMap();
        }
        return sLoginAPI;
    }
    
    public synchronized void login(Context context, IOAuthLoginInfo loginInfo, final CallBackListener listener) throws
        NoAppIdException, NoContextException, NoLoginInfoException {
        
        if(loginInfo == null) {
            throw new NoLoginInfoException("SocialOAuthLoginAPI:: NoLoginInfo Error!");
        }
        
        // A null or empty app ID throws NoAppIdException before any platform handler is created.
        if(loginInfo.getAppID() == null || loginInfo.getAppID().equals("")) {
            throw new NoAppIdException("NoAppId Error!");
        }
        
        EnumSocialType socialType = loginInfo.getEnumSocialType();
        
        // A null social type passes validation but starts no login and calls no listener method.
        if(socialType != null) {
            switch(socialType) {
            case Sina:
                loginSina(context, loginInfo, listener);
                break;
            case Tencent:
                loginTencent(context, loginInfo, listener);
                break;
            }
        }
    }
    
    private void loginSina(Context context, IOAuthLoginInfo loginInfo, final CallBackListener listener) 
        throws NoContextException {
        // NoContextException, declared on login, can only come from these handler calls, since
        // this class never throws it itself.
        SinaWeiboAuthLoginProxy sinaWeiboAuthProxy = new SinaWeiboAuthLoginProxy(context, getCallBackDecorator(listener));
        sinaWeiboAuthProxy.login(loginInfo);
    }
    
    private void loginTencent(Context context, IOAuthLoginInfo loginInfo, final CallBackListener listener)
        throws NoContextException {
        TencentAuthLoginReceiver tencentAuthLoginReceiver = new TencentAuthLoginReceiver(context, getCallBackDecorator(listener));
        tencentAuthLoginReceiver.login(loginInfo);
    }
    
    private AuthLoginCallBackListenerDecorator getCallBackDecorator (CallBackListener listener) {
        return new AuthLoginCallBackListenerDecorator(this, listener, sOAuthMap);
    }
    
    public IOAuthImpl getCurrentLogin(EnumSocialType socailType) {
        if(sOAuthMap.containsKey(socailType)) {
            return (IOAuthImpl) sOAuthMap.get(socailType);
        } else {
            return null;
        }
    }
    
    public void release() {
        
    }
    
    
}
