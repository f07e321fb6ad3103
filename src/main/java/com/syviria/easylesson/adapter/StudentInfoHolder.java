package com.syviria.easylesson.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * StudentInfoHolder: holds the views of one item of StudentInfoAdapter.
 * There is a text view for the name of the student, and there is an
 * image view to show out the avatar of the student.
 */


class StudentInfoHolder {

	// student name
	TextView nameView = null;
	// student image
	ImageView avatarView = null;

	/**
	 * Its views are set by StudentInfoAdapter after construction and stay null until then.
	 */
	final StudentInfoAdapter adapter;

	StudentInfoHolder(StudentInfoAdapter adapter) {
		this.adapter = adapter;
	}
}
