/*
 * Pairs an office application ID with its relative path. toString joins them as
 * mId:<id>|mPath:<path>, and either one that was never set prints as null.
 */
package com.syviria.easylesson.model;

public class Office {

	/**
	 * 办公ID(HOMEWORK,EXAM)
	 */
	private String mId = null;
	/**
	 * 办公应用的相对路径
	 */
	private String mPath = null;

	public String getId() {
		return mId;
	}

	public String getPath() {
		return mPath;
	}

	public void setId(String id) {
		this.mId = id;
	}

	public void setPath(String path) {
		this.mPath = path;
	}
	
	@Override
	public String toString() {
		return new StringBuffer().append("mId:").append(mId).append("|mPath:").append(mPath).toString();
	}
}
