/*
 * Reports whether an action succeeded, or failed with a reason text.
 */
package com.syviria.easylesson.util;

public interface ActionCallback {
	void onSuccess();
	void onFailure(String failureReason);
}
