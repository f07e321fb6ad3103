/*
 * Keeps one TeacherClassAddedAdapter row's creator mark, class name and member count views for
 * reuse.
 */
package com.syviria.easylesson.adapter;

import android.widget.TextView;

class TeacherClassAddedHolder {
	TextView createdIndicator;
	TextView nameView;
	TextView memberCountView;

	final TeacherClassAddedAdapter adapter;

	TeacherClassAddedHolder(TeacherClassAddedAdapter adapter) {
		this.adapter = adapter;
	}
}
