/*
 * Read-only view of a login request's settings; SocialOAuthLoginAPI.login requires a non-empty app
 * ID and routes on the social type.
 */
package com.iflytek.elpmobile.socialoauth.model;

/**
 * authInfo
 */
public interface IOAuthLoginInfo {

    public EnumSocialType getEnumSocialType();
    
    public String getAccessToken();
    
    public String getAppID();
    
    public String getOpenID();
    
    public String getExpiresIn();
    
    public String getRedirectURL();
    
    public String getScope();
}
