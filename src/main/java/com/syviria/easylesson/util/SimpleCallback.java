/*
 * Reports success of an operation, or failure together with a reason text.
 */
package com.syviria.easylesson.util;

public interface SimpleCallback {
	void onSuccess();

	void onFailure(String failureReason);
}
