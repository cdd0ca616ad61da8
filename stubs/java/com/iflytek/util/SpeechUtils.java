package com.iflytek.util;

import com.iflytek.param.ParamSet;

/**
 * Stand-in for the speech SDK's helpers on session parameters and languages.
 */
public class SpeechUtils {

    /** A session runs on the cloud engine unless its "engine_type" says "local". */
    public static boolean isOnline(ParamSet config) {
        return !"local".equals(config.get("engine_type"));
    }

    /** Mandarin languages are the "zh" ones ("zh_cn", ...). */
    public static boolean isMandarin(String language) {
        return language != null && language.toLowerCase().startsWith("zh");
    }
}
