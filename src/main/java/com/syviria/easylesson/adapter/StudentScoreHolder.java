package com.syviria.easylesson.adapter;

import android.widget.TextView;

/**
 * StudentScoreHolder: This class is the holder class of StudentScoreAdapter, which
 * can help the adapter to get the views directly, without loading again and again.
 * It contains three views: the name, score and the handing-in time of the student.
 */

public class StudentScoreHolder {
	
	/**
	 * The name of the student who finished this exam.
	 */
	public TextView nameView;
	
	/**
	 * The score of this student.
	 */
	public TextView scoreView;
	
	/**
	 * The handing in time of this exam.
	 */
	public TextView timeView;
	
	/**
	 * The three views are public and are set by StudentScoreAdapter right after construction.
	 * Before that they are null.
	 */
	final StudentScoreAdapter adapter;
	
	public StudentScoreHolder (StudentScoreAdapter adapter ) {
		this.adapter = adapter;
	}
}
