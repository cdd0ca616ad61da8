package com.iflytek.common;

import android.content.Context;
import android.util.Log;

import com.iflytek.ad.EventStore;

/**
 * Stand-in for the speech SDK's session statistics: the events of a session of one kind ("ise",
 * "asr", ...) go to that kind's EventStore; there is no upload. getInstance() without a kind is
 * the kind begun last.
 */
public class Statistics {

    private static Statistics current = new Statistics("");

    private final String type;

    private Statistics(String type) {
        this.type = type;
    }

    public static synchronized Statistics getInstance(String type) {
        if (!current.type.equals(type)) {
            current = new Statistics(type);
        }
        return current;
    }

    public static synchronized Statistics getInstance() {
        return current;
    }

    public void begin(String type, String scene) {
        getInstance(type).addEvent("begin " + scene);
    }

    public void addEvent(String event) {
        EventStore.get(type).add(event);
    }

    public void addCancelEvent(String event) {
        EventStore.get(type).end(event);
    }

    public void setErrorCode(int code) {
        addEvent("error " + code);
    }

    public void finish(Context context, boolean success) {
        addEvent(success ? "finish ok" : "finish error");
        Log.d("Statistics", type + " session finished, success " + success);
    }
}
