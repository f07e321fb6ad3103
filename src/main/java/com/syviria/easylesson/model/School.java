/*
 * Plain data holder that pairs a school's integer id with its name. It is the element type of
 * City's school list.
 */
package com.syviria.easylesson.model;

public class School {
	private int schoolId;			//学校ID
	private String schoolName;		//学校名称

	public int getSchoolId() {
		return schoolId;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolId(int schoolId) {
		this.schoolId = schoolId;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}
}
