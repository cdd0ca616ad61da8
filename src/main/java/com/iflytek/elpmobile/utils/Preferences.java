/*
 * A static facade over one SharedPreferences file opened by init using the context from
 * NetworkUtils. Until init runs, the put methods return false, the getters return the supplied
 * default, and remove does nothing. Writes use commit, so they block until stored and report
 * whether that worked.
 */
package com.iflytek.elpmobile.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.iflytek.elpmobile.utils.download.NetworkUtils;

public class Preferences {
    private static SharedPreferences prefs=null;

    public static void init(String name) {
        Context context = NetworkUtils.getContext();
        // Only the first init opens a file; later calls with another name keep the first one.
        if (prefs==null) {
            prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
    }

    public static boolean putInt(String name, int value) {
        if (prefs == null) {
            return false;
        } else {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(name, value);
            // commit returns false when the write could not be stored.
            return editor.commit();
        }
    }

    public static boolean putString(String name, String value) {
        if (prefs == null) {
            return false;
        } else {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(name, value);
            return editor.commit();
        }
    }

    public static boolean putBoolean(String name, boolean value) {
        if (prefs == null) {
            return false;
        } else {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(name, value);
            return editor.commit();
        }
    }

    /**
     * The supplied default is also returned when the key is absent.
     */
    public static int getInt(String name, int init) {
        if (prefs == null) {
            return init;
        } else {
            return prefs.getInt(name, init);
        }
    }

    public static String getString(String name, String init) {
        if (prefs == null) {
            return init;
        } else {
            return prefs.getString(name, init);
        }
    }

    public static void remove(String name) {
        // Silently does nothing before init.
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove(name);
            editor.commit();
        }
    }
    public static boolean getBoolean(String name, boolean init) {
        if (prefs == null) {
            return init;
        } else {
            return prefs.getBoolean(name, init);
        }
    }
}
