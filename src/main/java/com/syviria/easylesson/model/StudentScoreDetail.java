/*
 * Records one section's result: a section ID and name, an int score and a hand-in time string. It
 * has the same shape as StudentScore, but keyed by section rather than by student.
 */
package com.syviria.easylesson.model;

public class StudentScoreDetail {

	private String sectionID = null;

	private String sectionName = null;
	private int score;

	private String handInTime;

	public StudentScoreDetail() {

	}

	/**
	 * Assigns all four fields in one call, whereas the empty constructor leaves both section
	 * strings and the hand-in time null and the score 0.
	 */
	public StudentScoreDetail(String sectionID,String sectionName,int score,String handInTime){
		this.sectionID = sectionID;
		this.sectionName = sectionName;
		this.score = score;
		this.handInTime = handInTime;
	}
	public String getHandInTime() {
		return handInTime;
	}

	public int getScore() {
		return score;
	}

	public String getSectionID() {
		return sectionID;
	}

	public String getSectionName() {
		return sectionName;
	}

	public void setHandInTime(String handInTime) {
		this.handInTime = handInTime;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setSectionID(String sectionID) {
		this.sectionID = sectionID;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}
}
