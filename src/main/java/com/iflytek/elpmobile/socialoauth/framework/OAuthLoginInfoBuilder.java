/*
 * Fills in an OAuthLoginInfo for one social type through setters that write straight into it, then
 * hands it out as an IOAuthLoginInfo ready for SocialOAuthLoginAPI.login.
 */
package com.iflytek.elpmobile.socialoauth.framework;

import com.iflytek.elpmobile.socialoauth.model.EnumSocialType;
import com.iflytek.elpmobile.socialoauth.model.IOAuthLoginInfo;
import com.iflytek.elpmobile.socialoauth.model.OAuthLoginInfo;

public class OAuthLoginInfoBuilder {
    private OAuthLoginInfo mLoginInfo;
    
    public OAuthLoginInfoBuilder(EnumSocialType socialType) {
        mLoginInfo = new OAuthLoginInfo(socialType);
    }

    public void setAccessToken(String accessToken) {
        mLoginInfo.setAccessToken(accessToken);
    }

    public void setAppID(String appID) {
        mLoginInfo.setAppID(appID);
    }

    public void setExpiresIn(String expiresIn) {
        mLoginInfo.setExpiresIn(expiresIn);
    }

    public void setOpenID(String openID) {
        mLoginInfo.setOpenID(openID);
    }

    public void setRedirectURL(String redirectURL) {
        mLoginInfo.setRedirectURL(redirectURL);
    }

    public void setScope(String scope) {
        mLoginInfo.setScope(scope);
    }
    
    /**
     * Returns the same instance on every call, so setter calls made afterwards still change the
     * object already handed out.
     */
    public IOAuthLoginInfo toOAuthLoginInfo() {
        return mLoginInfo;
    }
}
