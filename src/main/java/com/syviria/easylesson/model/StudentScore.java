/*
 * Keeps one student's result: a string ID and name, an int score, and a hand-in time held as a
 * string. The four-argument constructor fills all four at once, and the setters fill them one by
 * one.
 */
package com.syviria.easylesson.model;

public class StudentScore {

	/**
	 * 根据班级ID获取班级中学生的考试，练习成绩列表 现添加的ID 姓名 分数 上交试卷时间
	 */
	private String stuID;

	private String stuName;

	private int score;

	private String handInTime;

	/**
	 * Leaves the score at 0 and all three strings null, so a score of 0 here cannot be told apart
	 * from one that was never set.
	 */
	public StudentScore() {

	}

	public StudentScore(String id,String name,int score,String handInTime){
		this.stuID = id;
		this.stuName = name;
		this.score = score;
		this.handInTime = handInTime;
	}
	public String getHandInTime() {
		return handInTime;
	}

	public int getScore() {
		return score;
	}

	public String getStuID() {
		return stuID;
	}

	public String getStuName() {
		return stuName;
	}

	public void setHandInTime(String handInTime) {
		this.handInTime = handInTime;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setStuID(String stuID) {
		this.stuID = stuID;
	}

	public void setStuName(String stuName) {
		this.stuName = stuName;
	}
}
