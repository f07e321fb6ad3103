/*
 * Delivers loaded class information, or a reason text when loading failed.
 */
package com.syviria.easylesson.util;

import com.syviria.easylesson.model.ClassInfo;

public interface ClassInfoListener {
	void onClassInfoLoaded(ClassInfo classInfo);

	void onClassInfoFailed(String failureReason);
}
