/*
 * Holds a student's ID, image URL and name as strings, all null after the empty constructor. The
 * accessors keep the m prefix in their names (getmStuID, setmStuName and so on) and store or
 * return values unchanged.
 */
package com.syviria.easylesson.model;

public class StudentBaseInfo {

	private String mStuID;
	private String mStuImageUrl;
	private String mStuName;
	
	public StudentBaseInfo(){
		
	}
	public String getmStuID() {
		return mStuID;
	}
	public String getmStuImageUrl() {
		return mStuImageUrl;
	}
	public String getmStuName() {
		return mStuName;
	}
	public void setmStuID(String stuID) {
		this.mStuID = stuID;
	}
	public void setmStuImageUrl(String stuImageUrl) {
		this.mStuImageUrl = stuImageUrl;
	}
	public void setmStuName(String stuName) {
		this.mStuName = stuName;
	}
}
