/*
 * Signals that an operation completed, or failed with a given reason.
 */
package com.syviria.easylesson.util;

public interface StatusCallback {
	void onSuccess();

	void onFailure(String failureReason);
}
