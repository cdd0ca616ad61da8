package com.iflytek.elpmobile.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the live activities in creation order and the one last resumed.
 */
public class ActivityTracker {

    private static ActivityTracker instance = null;

    private final List activities = new ArrayList();
    private Activity resumed = null;

    /** One tracker for the process; the context is not kept. */
    public static synchronized ActivityTracker get(Context context) {
        if (instance == null) {
            instance = new ActivityTracker();
        }
        return instance;
    }

    public void register(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void unregister(Activity activity) {
        activities.remove(activity);
        if (resumed == activity) {
            resumed = null;
        }
    }

    public void onResume(Activity activity) {
        resumed = activity;
    }
}
