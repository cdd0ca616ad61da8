/*
 * Reports a login's outcome: success with a result, failure with a code and message, or
 * cancellation.
 */
package com.iflytek.elpmobile.socialoauth.model;

/**
 * auth login callback methods 
 */
public interface CallBackListener {
    
    public void onSuccess(Object object);
    
    public void onFail(int code, String failInfo);
    
    public void onCancel();
}
