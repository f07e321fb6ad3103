/*
 * Delivers a string result on success, or a failure reason otherwise.
 */
package com.syviria.easylesson.util;

public interface StringCallback {
	void onSuccess(String result);
	void onFailure(String failureReason);
}
