/*
 * Reports progress as an int value, or an error message on failure.
 */
package com.syviria.easylesson.util;

public interface ProgressCallback {
	void onProgress(int progress);

	void onError(String errorMessage);
}
