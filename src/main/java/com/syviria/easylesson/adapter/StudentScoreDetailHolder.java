package com.syviria.easylesson.adapter;

import android.widget.TextView;

/**
 * StudentScoreDetailHolder: This class is the holder class of StudentScoreDetailAdapter, which
 * can help the adapter to get the views directly, without loading again and again. It contains 
 * three views: the section name, score and the handing-in time of each exam for the chosen
 * student.
 */

class StudentScoreDetailHolder {
	
	/**
	 * The section name of this exam.
	 */
	TextView chapterView;
	
	/**
	 * The exam score of the student in this exam.
	 */
	TextView scoreView;
	
	/**
	 * The handing-in time of this exam.
	 */
	TextView timeView;
	
	/**
	 * Its views are set by StudentScoreDetailAdapter right after construction and stay null until
	 * then. The holder is stored as the row's tag.
	 */
	final StudentScoreDetailAdapter adapter;
	
	StudentScoreDetailHolder(StudentScoreDetailAdapter adapter) {
		this.adapter = adapter;
	}
}
