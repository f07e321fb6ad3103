/*
 * Groups one qualification's int ID and name with its list of majors. setMajorList keeps the
 * caller's list object itself rather than a copy, and an unset list reads as null while an unset
 * ID reads as 0.
 */
package com.syviria.easylesson.model;

import java.util.List;

public class Qualification {
	private int qualificationId;
	private String qualificationName;
	private List<Major> majorList;

	public List<Major> getMajorList() {
		return majorList;
	}

	public int getQualificationId() {
		return qualificationId;
	}

	public String getQualificationName() {
		return qualificationName;
	}

	public void setMajorList(List<Major> majorList) {
		this.majorList = majorList;
	}

	public void setQualificationId(int qualificationId) {
		this.qualificationId = qualificationId;
	}

	public void setQualificationName(String qualificationName) {
		this.qualificationName = qualificationName;
	}
}
