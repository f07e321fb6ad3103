/*
 * Describes a teacher profile: a name, a head picture, student and fan counts stored as strings,
 * and an int level. It can be built all at once through the four-argument constructor or field by
 * field through the setters.
 */
package com.syviria.easylesson.model;

public class Teacher {

	
	/**
	 * 教师姓名
	 */
	private String mTeacherName;
	/**
	 * 教师头像
	 */
	private String mTeacherHeadPic;
	/**
	 * 学生数量
	 */
	private String mStudentNum;
	/**
	 * 粉丝数量
	 */
	private String mFansNum;;
	/**
	 * 教师等级
	 */
	private int mLevel;
	
	public Teacher(){
		
	}
	
	/**
	 * Fills the name, picture, student count and level but not the fan count. The fan count stays
	 * null until setFansNum is called, so a caller that shows fans must set it separately.
	 */
	public Teacher(String teacherName,String teacherHeadPic,String studentNum,int level){
		this.mTeacherName = teacherName;
		this.mTeacherHeadPic = teacherHeadPic;
		this.mStudentNum = studentNum;
		this.mLevel = level;
	}
	

	public String getFansNum() {
		return mFansNum;
	}


	public int getLevel() {
		return mLevel;
	}


	/**
	 * Returns the count as the string it was given, so any arithmetic or numeric sorting needs a
	 * parse by the caller.
	 */
	public String getStudentNum() {
		return mStudentNum;
	}


	public String getTeacherHeadPic() {
		return mTeacherHeadPic;
	}


	public String getTeacherName() {
		return mTeacherName;
	}


	public void setFansNum(String fansNum) {
		this.mFansNum = fansNum;
	}


	public void setLevel(int level) {
		this.mLevel = level;
	}


	public void setStudentNum(String studentNum) {
		this.mStudentNum = studentNum;
	}


	public void setTeacherHeadPic(String teacherHeadPic) {
		this.mTeacherHeadPic = teacherHeadPic;
	}


	public void setTeacherName(String teacherName) {
		this.mTeacherName = teacherName;
	}

}
