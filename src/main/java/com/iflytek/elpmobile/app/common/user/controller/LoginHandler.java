/*
 * Receives the integer-coded login events posted by OAuthLogin and its callbacks, and calls the
 * matching OAuthLogin method on the handler's thread. The codes are: 0 for loading start, 1 for
 * success, 2 for login error, 3 for cancel and 4 for network error. Other codes are ignored.
 */
package com.iflytek.elpmobile.app.common.user.controller;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class LoginHandler extends Handler {
    /**
     * Holds the task weakly so that queued messages do not keep it alive.
     */
    private final WeakReference taskRef;

    public LoginHandler(OAuthLogin task) {
        this.taskRef = new WeakReference(task);
    }

    @Override
    public void handleMessage(Message msg) {
        // Once the task has been collected, every message becomes a no-op.
        OAuthLogin task = (OAuthLogin) taskRef.get();

        switch (msg.what) {
            case 0:
                if (task != null) {
                    task.notifyLoginStart();
                }
                break;
            case 1:
                if (task != null) {
                    task.onLoginSuccess((String) msg.obj);
                }
                break;
            case 2:
                if (task != null) {
                    task.onLoginError((String) msg.obj);
                }
                break;
            case 4:
                if (task != null) {
                    task.onNetworkError((String) msg.obj);
                }
                break;
            case 3:
                if (task != null) {
                    task.notifyCancel();
                }
                break;
            default:
                break;
        }
    }
}
