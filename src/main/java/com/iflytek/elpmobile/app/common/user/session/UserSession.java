/*
 * A lazily created single instance, obtained through getInstance, shares the user's name,
 * nickname, email, token and session key across callers.
 */
package com.iflytek.elpmobile.app.common.user.session;

/**
 * Holds the current user's profile in memory.
 * 用于保存用户的个人信息
 */
public class UserSession {
    /**
     * Every field starts as an empty string and clear sets it back to one, so unset values read as
     * empty, not null, unless a setter was given null.
     */
    private String userName = "";
    private String nickName = "";
    private String email = "";
    private String token = "";
    private String sessionKey = "";

    private static UserSession instance = null;

    public static UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * Resets all five fields to empty strings while keeping the instance itself.
     */
    public void clear() {
        userName = "";
        nickName = "";
        email = "";
        token = "";
        sessionKey = "";
    }


}
