/*
 * Reports whether a comment operation succeeded, or failed with a reason.
 */
package com.syviria.easylesson.util;

public interface CommentCallback {
	void onSuccess();

	void onFailure(String failureReason);
}
