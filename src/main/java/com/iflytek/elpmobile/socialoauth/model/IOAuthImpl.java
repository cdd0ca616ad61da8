package com.iflytek.elpmobile.socialoauth.model;

/**
 * implements method
 */
public interface IOAuthImpl {

    /**
     * get social platform type
     */
    public EnumSocialType getSocialType();
    
    /**
     * get auth info
     */
    public IOAuthLoginInfo getLoginInfo();
    
    /**
     * push user information
     */
    public void pushUserInfo(CallBackListener callBackListener);
    
    /**
     * get user info
     */
    public IUserInfo getUserInfo();
    
    /**
     * logout
     */
    public void logOut();
}
