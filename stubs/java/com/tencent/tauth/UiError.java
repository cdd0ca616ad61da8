package com.tencent.tauth;

/**
 * Stands in for the Tencent Open SDK's sign-in error.
 */
public class UiError {

	public int errorCode;
	public String errorMessage;

	public UiError(int errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}
}
