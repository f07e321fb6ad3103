/*
 * Minimal teacher reference holding just a string ID and a name. Both can be set together through
 * the two-argument constructor or one at a time through the setters, and otherwise they start as
 * null.
 */
package com.syviria.easylesson.model;

public class TeacherBase {

	private String mTeacherID;
	private String mTeacherName;
	
	public TeacherBase(){
		
	}
	public TeacherBase(String id,String name){
		this.mTeacherID = id;
		this.mTeacherName = name;
	}
	
	public String getTeacherID() {
		return mTeacherID;
	}
	public String getTeacherName() {
		return mTeacherName;
	}
	public void setTeacherID(String teacherID) {
		this.mTeacherID = teacherID;
	}
	public void setTeacherName(String teacherName) {
		this.mTeacherName = teacherName;
	}
	
}
