/*
 * Application exception carrying an optional numeric code, which stays -1 when only a message is
 * given.
 */
package com.syviria.easylesson.util;

import android.util.Log;

/**
 * @ClassName: MxrException
 * @Description:  Application custom Exception
 */
public class MxrException extends Exception {
	/**
	 * error code
	 */
	private int errorCode = -1;

	/**
	 * error message
	 */
	private String message = "";

	public MxrException(int errorCode, String message) {
		this.errorCode = errorCode;
		this.message = message;
	}

	public MxrException(String message) {
		this.message = message;
	}

	public int getErrorCode() {
		return errorCode;
	}

	@Override
	public String getMessage() {
		return message;
	}

	/**
	 * Logs only the message under the "MXR" tag; no stack trace is printed.
	 */
	@Override
	public void printStackTrace() {
		Log.e("MXR", ""+message);
	}
}
