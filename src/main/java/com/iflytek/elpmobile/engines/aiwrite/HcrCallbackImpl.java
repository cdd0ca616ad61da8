/*
 * Returns fixed configuration answers: network compose off, gestures off, engine mode 1.
 */
package com.iflytek.elpmobile.engines.aiwrite;

public class HcrCallbackImpl {
    public boolean getNetHcrComposeFlag() {
        return false;
    }

    public boolean isGestureEnable() {
        return false;
    }

    public int getHcrEngineMode() {
        return 1;
    }
}
