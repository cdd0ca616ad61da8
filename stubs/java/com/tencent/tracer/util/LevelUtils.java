package com.tencent.tracer.util;

/**
 * Stands in for the Tencent tracer library's level helper: levels are bits (1 verbose, 2 debug,
 * 4 info, 8 warn, 16 error, 32 assert) and a tracer's level is the mask of those it logs.
 */
public class LevelUtils {

	private LevelUtils() {
	}

	public static boolean isLevelEnabled(int mask, int level) {
		return (mask & level) == level;
	}
}
