/*
 * Immutable pair of a result code and a message, returned by logins and passed to handlers;
 * getSuccessResult fills in code 0.
 */
package com.ixrorio.hsp;

/**
 * The result of an SDK call: code 0 is success, anything else an error with its message.
 */
public class HSPResult {
	private final int mCode;
	private final String mMessage;

	public HSPResult(int code, String message) {
		mCode = code;
		mMessage = message;
	}

	public static HSPResult getSuccessResult(String message) {
		return new HSPResult(0, message);
	}

	public int getCode() {
		return mCode;
	}

	public String getMessage() {
		return mMessage;
	}
}
