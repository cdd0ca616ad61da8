/*
 * Stand-in for the speech SDK's SpeechError (the vendor's SDK can't be had): an error code and
 * a sub-code with a readable description.
 */
package com.iflytek.speech;

public class SpeechError extends Exception {

	private final int mErrorCode;

	private final int mSubCode;

	public SpeechError(int errorCode, int subCode) {
		super("error " + errorCode + " (" + subCode + ")");
		mErrorCode = errorCode;
		mSubCode = subCode;
	}

	/** An error raised by an exception, which carries no SDK code: code -1, the cause's text. */
	public SpeechError(Exception cause) {
		super(String.valueOf(cause), cause);
		mErrorCode = -1;
		mSubCode = 0;
	}

	public int getErrorCode() {
		return mErrorCode;
	}

	public String getErrorDesc() {
		return getMessage();
	}
}
