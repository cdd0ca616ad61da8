package com.iflytek.param;

import java.util.HashMap;

/**
 * Stand-in for the speech SDK's parameter set: the "key=value,key=value" strings the SDK's
 * callers pass, parsed into a map (keys and values trimmed; a pair without '=' is skipped).
 */
public class ParamSet {

    protected final HashMap<String, String> values = new HashMap<String, String>();

    public String get(String key) {
        return values.get(key);
    }

    public int getInt(String key, int defaultValue) {
        String value = values.get(key);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** "true" and "1" are true, "false" and "0" false; anything else gives the default. */
    public boolean getBoolean(String key, boolean defaultValue) {
        String value = values.get(key);
        if ("true".equalsIgnoreCase(value) || "1".equals(value)) {
            return true;
        }
        if ("false".equalsIgnoreCase(value) || "0".equals(value)) {
            return false;
        }
        return defaultValue;
    }

    public ParamSet copy() {
        ParamSet copy = new ParamSet();
        copy.values.putAll(values);
        return copy;
    }

    public void parse(String params, ParamMode mode) {
        if (params == null) {
            return;
        }
        for (String pair : params.split(",")) {
            int pos = pair.indexOf('=');
            if (pos > 0) {
                values.put(pair.substring(0, pos).trim(), pair.substring(pos + 1).trim());
            }
        }
    }
}
