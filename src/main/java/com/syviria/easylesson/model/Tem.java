/*
 * Holds one template record: an int id, a title, content and an int type, each reached only
 * through its getter and setter. No constructor is declared, so a new instance has id and type 0
 * and null strings until the setters run.
 */
package com.syviria.easylesson.model;

/**
 * ClassName:Tem
*/
public class Tem {
	 private int mTmpID;
	 private String mTmpTitle;
	 private String mTmpContent;
	 private int mTmpType;
	
	 public String getTmpContent() {
		return mTmpContent;
	}
	public int getTmpID() {
		return mTmpID;
	}
	public String getTmpTitle() {
		return mTmpTitle;
	}
	
	public int getTmpType() {
		return mTmpType;
	}
	
	public void setTmpContent(String mTmpContent) {
		this.mTmpContent = mTmpContent;
	}
	public void setTmpID(int mTmpID) {
		this.mTmpID = mTmpID;
	}
	public void setTmpTitle(String mTmpTitle) {
		this.mTmpTitle = mTmpTitle;
	}
	
	public void setTmpType(int mTmpType) {
		this.mTmpType = mTmpType;
	}
	
	
}
