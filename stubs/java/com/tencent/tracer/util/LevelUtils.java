package com.tencent.tracer.util;

/**
 * Stand-in for the Tencent tracer's level helper: a level is enabled when its bit is set in the
 * configured mask (63 enables all six levels).
 */
public class LevelUtils {

    public static boolean isLevelEnabled(int config, int level) {
        return (config & level) == level;
    }
}
