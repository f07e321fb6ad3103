/*
 * Plain data holder for a major: its id, its name and the id of the degree it belongs to, which
 * links each major to one degree.
 */
package com.syviria.easylesson.model;

public class Major {
	private int majorId;			//专业ID
	private String majorName;		//专业名称
	private int majorDegreeId;		//所属学历ID

	public int getMajorDegreeId() {
		return majorDegreeId;
	}

	public int getMajorId() {
		return majorId;
	}

	public String getMajorName() {
		return majorName;
	}

	public void setMajorDegreeId(int majorDegreeId) {
		this.majorDegreeId = majorDegreeId;
	}

	public void setMajorId(int majorId) {
		this.majorId = majorId;
	}

	public void setMajorName(String majorName) {
		this.majorName = majorName;
	}
}
