package com.iflytek.elpmobile.socialoauth.model;

/**
 * auth user 基本信息
 */
public class OAuthUserInfo implements IUserInfo {
    
    private String nickName;
    private String email;
    /**
     * Stored as given; no format is checked here.
     */
    private String profileImg;                 //用户头像
    private String userName;
    
    /*
     * (non-Javadoc)
     * @see com.iflytek.elpmobile.socialoauth.model.IUserInfo#getEmail()
     */
    @Override
    public String getEmail() {
        return email;
    }

    /*
     * (non-Javadoc)
     * @see com.iflytek.elpmobile.socialoauth.model.IUserInfo#getNickname()
     */
    @Override
    public String getNickname() {
        return nickName;
    }
    
    /*
     * (non-Javadoc)
     * @see com.iflytek.elpmobile.socialoauth.model.IUserInfo#setEmail(java.lang.String)
     */
    @Override
    public void setEmail(String email) {
        this.email = email;
    }
    
    /*
     * (non-Javadoc)
     * @see com.iflytek.elpmobile.socialoauth.model.IUserInfo#setNickname(java.lang.String)
     */
    @Override
    public void setNickname(String nickname) {
        this.nickName = nickname;
    }

    /**
     * @return the profileImg
     */
    public String getProfileImg() {
        return profileImg;
    }

    /**
     * @param profileImg the profileImg to set
     */
    public void setProfileImg(String profileImg) {
        this.profileImg = profileImg;
    }

    /**
     * @return the userName
     */
    public String getUserName() {
        return userName;
    }

    /**
     * @param userName the userName to set
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }
    
}
