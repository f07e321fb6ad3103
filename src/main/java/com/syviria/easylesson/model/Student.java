/*
 * Represents a student by a string ID and name plus a selection flag. The two-argument constructor
 * fills the ID and name and leaves the flag false, and setIsChecked changes the flag without
 * replacing the object.
 */
package com.syviria.easylesson.model;

public class Student {

	/**
	 * 学生ID
	 */
	private String mStudentID;
	/**
	 * 学生姓名
	 */
	private String mStudentName;
	
	/**
	 * 是否被选定
	 */
	private boolean mIsChecked = false;
	
	public Student(){
		
	}
	
	public Student(String id,String name){
		this.mStudentID = id;
		this.mStudentName = name;
	}
	
	
	public String getStudentID() {
		return mStudentID;
	}
	public String getStudentName() {
		return mStudentName;
	}
	
	public boolean isChecked() {
		return mIsChecked;
	}
	
	
	public void setIsChecked(boolean isChecked) {
		this.mIsChecked = isChecked;
	}
	public void setStudentID(String studentID) {
		this.mStudentID = studentID;
	}
	public void setStudentName(String studentName) {
		this.mStudentName = studentName;
	}
	
}
