/*
 * Pairs a store tag's ID with its name; both start null and change only through the two setters.
 */
package com.syviria.easylesson.model;

public class BookStoreTag {
	/**
	 * 标签ID
	 */
	private String mTagID = null;
	/**
	 * 标签名称
	 */
	private String mTagName = null;
	
	public String getTagID() {
		return mTagID;
	}
	public String getTagName() {
		return mTagName;
	}
	public void setTagID(String tagID) {
		this.mTagID = tagID;
	}
	public void setTagName(String tagName) {
		this.mTagName = tagName;
	}
	
}
