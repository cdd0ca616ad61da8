/*
 * Basic profile fields of a platform user (nickname, email, profile image and user name), each
 * readable and writable.
 */
package com.iflytek.elpmobile.socialoauth.model;

/**
 * get authPlatform information
 */
public interface IUserInfo {

    /**
     * get nick name
     */
    public String getNickname();
    
    /**
     * set nick name
     */
    public void setNickname(String nickname);
    
    public String getEmail();
    
    public void setEmail(String email);
    
    public String getProfileImg();
    
    public void setProfileImg(String profileImg);
    
    public String getUserName();
    
    public void setUserName(String userName);
}
