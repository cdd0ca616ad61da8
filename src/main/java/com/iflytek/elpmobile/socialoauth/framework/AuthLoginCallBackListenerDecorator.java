/*
 * Wraps a caller's login listener so that each successful platform login is first recorded in a
 * shared map keyed by social type, then forwarded. Failures and cancellations pass straight
 * through. SocialOAuthLoginAPI creates one of these per login and gives it its static map, which
 * getCurrentLogin later reads.
 */
package com.iflytek.elpmobile.socialoauth.framework;

import com.iflytek.elpmobile.socialoauth.model.CallBackListener;
import com.iflytek.elpmobile.socialoauth.model.IOAuthImpl;

import java.util.HashMap;

/**
 * about auth callback
 */
class AuthLoginCallBackListenerDecorator implements CallBackListener {
    private CallBackListener mListener;
    private HashMap mMap;
    
    final SocialOAuthLoginAPI api;
    
    AuthLoginCallBackListenerDecorator(SocialOAuthLoginAPI api, CallBackListener listener, HashMap map) {
        this.api = api;
        mListener = listener;
        mMap = map;
    }
    
    private void addAuthImplInMap(IOAuthImpl authImpl) {
        if(mMap != null) {
            // A later success for the same social type replaces the earlier entry, so the map
            // holds at most one login per platform.
            mMap.put(authImpl.getSocialType(), authImpl);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.iflytek.elpmobile.socialoauth.model.CallBackListener#onSuccess(java.lang.Object)
     */
    @Override
    public void onSuccess(Object object) {
        // The result must be an IOAuthImpl or the cast throws. Storing it before forwarding lets
        // the listener's onSuccess already find it through getCurrentLogin.
        addAuthImplInMap((IOAuthImpl)object);
        if(mListener != null) {
            mListener.onSuccess(object);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.iflytek.elpmobile.socialoauth.model.CallBackListener#onFail(int, java.lang.String)
     */
    @Override
    public void onFail(int code, String message) {
        if(mListener != null) {
            mListener.onFail(code, message);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.iflytek.elpmobile.socialoauth.model.CallBackListener#onCancel()
     */
    @Override
    public void onCancel() {
        if(mListener != null) {
            mListener.onCancel();
        }
    }

}
