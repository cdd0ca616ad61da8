package com.tencent.open;

/**
 * Stands in for the Tencent Open SDK's HttpStatusException.
 */
public class HttpStatusException extends Exception {

	public HttpStatusException(String message) {
		super(message);
	}
}
