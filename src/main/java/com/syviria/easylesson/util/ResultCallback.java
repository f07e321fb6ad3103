/*
 * Reports whether a graduate operation succeeded, or failed with a reason.
 */
package com.syviria.easylesson.util;

public interface ResultCallback {
	void onGraduateSuccess();

	void onGraduateFailure(String failureReason);
}
