/*
 * Mutable holder for one login request's settings. The social type is fixed at construction, and
 * every other field is a plain string set through its setters. OAuthLoginInfoBuilder writes
 * through to it, and the framework reads it through IOAuthLoginInfo.
 */
package com.iflytek.elpmobile.socialoauth.model;

public class OAuthLoginInfo implements IOAuthLoginInfo {
    /**
     * No setter exists, so the type chosen in the constructor is what login routes on; if it is
     * null, login does nothing.
     */
    protected EnumSocialType mSocialType;
    protected String mAccessToken;
    /**
     * Stays null until set; login rejects a null or empty value with NoAppIdException.
     */
    protected String mAppID;
    protected String mOpenID;
    /**
     * Kept as text; nothing here parses or checks it.
     */
    protected String mExpiresIn;
    protected String mRedirectURL;
    protected String mScope;
    
    public OAuthLoginInfo(EnumSocialType socialType) {
        mSocialType = socialType;
    }
    
    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }
    
    public void setAppID(String appID) {
        mAppID = appID;
    }
    
    public void setExpiresIn(String expiresIn) {
        mExpiresIn = expiresIn;
    }
    
    public void setOpenID(String openID) {
        mOpenID = openID;
    }
    
    public void setRedirectURL(String redirectURL) {
        mRedirectURL = redirectURL;
    }
    
    public void setScope(String scope) {
        mScope = scope;
    }

    /*
     * (non-Javadoc)
     * @see com.iflytek.elpmobile.socialoauth.model.IOAuthLoginInfo#getEnumSocialType()
     */
    @Override
    public EnumSocialType getEnumSocialType() {
        return mSocialType;
    }

    /*
     * (non-Javadoc)
     * @see com.iflytek.elpmobile.socialoauth.model.IOAuthLoginInfo#getAccessToken()
     */
    @Override
    public String getAccessToken() {
        return mAccessToken;
    }
    
    public String getAppID() {
        return mAppID;
    }
    
    /*
     * (non-Javadoc)
     * @see com.iflytek.elpmobile.socialoauth.model.IOAuthLoginInfo#getOpenID()
     */
    @Override
    public String getOpenID() {
        return mOpenID;
    }

    /*
     * (non-Javadoc)
     * @see com.iflytek.elpmobile.socialoauth.model.IOAuthLoginInfo#getExpiresIn()
     */
    @Override
    public String getExpiresIn() {
        return mExpiresIn;
    }

    /*
     * (non-Javadoc)
     * @see com.iflytek.elpmobile.socialoauth.model.IOAuthLoginInfo#getRedirectURL()
     */
    @Override
    public String getRedirectURL() {
        return mRedirectURL;
    }
    
    public String getScope() {
        return mScope;
    }

}
