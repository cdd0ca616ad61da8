package com.tencent.open;

/**
 * Stands in for the Tencent Open SDK's NetworkUnavailableException (obfuscated name
 * com.tencent.open.h).
 */
public class h extends Exception {

	public h(String message) {
		super(message);
	}
}
