/*
 * Keeps one TeacherClassAllAdapter row's class name, creator name and joined mark views for reuse.
 */
package com.syviria.easylesson.adapter;

import android.widget.TextView;

class TeacherClassAllHolder {
	TextView nameView;
	TextView createdNameView;
	TextView addedIndicator;

	final TeacherClassAllAdapter adapter;

	TeacherClassAllHolder(TeacherClassAllAdapter adapter) {
		this.adapter = adapter;
	}
}
