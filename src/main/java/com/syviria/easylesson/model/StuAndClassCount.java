/*
 * Holds two int counts, classes and students, each starting at 0 and set independently. Nothing
 * here ties one count to the other or rejects negative values.
 */
package com.syviria.easylesson.model;

/**
 * 老师已有的班级数和学生数
 * */
public class StuAndClassCount {
	
	private int classCount;
	private int studentCount;
	
	
	public int getClassCount() {
		return classCount;
	}
	public int getStudentCount() {
		return studentCount;
	}

	public void setClassCount(int classCount) {
		this.classCount = classCount;
	}
	public void setStudentCount(int studentCount) {
		this.studentCount = studentCount;
	}
}
