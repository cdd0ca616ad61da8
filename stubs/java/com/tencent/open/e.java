package com.tencent.open;

/**
 * Stands in for the Tencent Open SDK's HttpStatusException (obfuscated name com.tencent.open.e).
 */
public class e extends Exception {

	public e(String message) {
		super(message);
	}
}
