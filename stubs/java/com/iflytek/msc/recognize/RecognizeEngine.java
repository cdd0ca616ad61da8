package com.iflytek.msc.recognize;

import android.content.Context;

import com.iflytek.msc.util.Logger;

/**
 * Stand-in for the speech SDK's recognition engine, whose native cloud client can't be had: init
 * and release only log, and the flow counters are the recognition sessions' byte counts, read
 * and reset ("upflow": audio sent, "downflow": results received).
 */
public class RecognizeEngine {

    public void init(Context context, String appId) {
        Logger.log("recognize engine init " + appId);
    }

    public boolean release() {
        Logger.log("recognize engine release");
        return true;
    }

    public static synchronized int getFlowBytes(String key) {
        int bytes;
        if ("upflow".equals(key)) {
            bytes = RecognizeSession.upflowBytes;
            RecognizeSession.upflowBytes = 0;
        } else {
            bytes = RecognizeSession.downflowBytes;
            RecognizeSession.downflowBytes = 0;
        }
        return bytes;
    }
}
