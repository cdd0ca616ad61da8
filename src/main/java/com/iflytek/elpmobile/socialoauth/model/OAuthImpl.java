/*
 * Base for platform login results. It keeps the login info given at construction and a user info
 * field that stays null until something assigns the public mUserInfo.
 */
package com.iflytek.elpmobile.socialoauth.model;

public abstract class OAuthImpl implements IOAuthImpl {
    protected IOAuthLoginInfo mLoginInfo;
    public IUserInfo mUserInfo;
    
    public OAuthImpl(IOAuthLoginInfo loginInfo) {
        mLoginInfo = loginInfo;
    }
    
    /*
     * (non-Javadoc)
     * @see com.iflytek.elpmobile.socialoauth.model.IOAuthImpl#getLoginInfo()
     */
    @Override
    public IOAuthLoginInfo getLoginInfo() {
        return mLoginInfo;
    }
    
    @Override
    public IUserInfo getUserInfo() {
        return mUserInfo;
    }
}
