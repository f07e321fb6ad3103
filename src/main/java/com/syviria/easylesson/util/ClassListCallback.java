/*
 * Delivers a loaded list of class information entries, or a failure reason.
 */
package com.syviria.easylesson.util;

import com.syviria.easylesson.model.ClassInfo;

import java.util.ArrayList;

public interface ClassListCallback {
	void onClassListLoaded(ArrayList<ClassInfo> classInfos);

	void onFailure(String failureReason);
}
