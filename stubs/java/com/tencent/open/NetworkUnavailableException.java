package com.tencent.open;

/**
 * Stands in for the Tencent Open SDK's NetworkUnavailableException.
 */
public class NetworkUnavailableException extends Exception {

	public NetworkUnavailableException(String message) {
		super(message);
	}
}
