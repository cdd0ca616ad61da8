package com.iflytek.msc.evaluate;

import android.content.Context;

import com.iflytek.msc.session.EvaluaterSession;
import com.iflytek.msc.util.Logger;

/**
 * Stand-in for the speech SDK's evaluation engine, whose native cloud client can't be had: init
 * and release only log (the sessions' engine wrapper works on its own), and the flow counters
 * are the evaluation sessions' byte counts, read and reset ("upflow": audio sent, "downflow":
 * results received).
 */
public class EvaluateEngine {

    public void init(Context context, String appId) {
        Logger.log("evaluate engine init " + appId);
    }

    public boolean release() {
        Logger.log("evaluate engine release");
        return true;
    }

    public static synchronized int getFlowBytes(String key) {
        int bytes;
        if ("upflow".equals(key)) {
            bytes = EvaluaterSession.upflowBytes;
            EvaluaterSession.upflowBytes = 0;
        } else {
            bytes = EvaluaterSession.downflowBytes;
            EvaluaterSession.downflowBytes = 0;
        }
        return bytes;
    }
}
