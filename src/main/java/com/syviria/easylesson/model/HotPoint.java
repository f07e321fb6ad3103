/*
 * Plain data holder for a hot point: an integer ID, a GUID, an action ID, a read flag, and two
 * spare string slots and two spare integer slots, each with its own getter and setter.
 */
package com.syviria.easylesson.model;

/**
 * 热点类
 * 
 */
public class HotPoint {
	private int mID = 0;
	private String mGUID = null;
	private String mActionID = null;
	private boolean mIsReaded = false;

	private String mExtStr1 = null;
	private String mExtStr2 = null;

	private int mExtInt1 = 0;
	private int mExtInt2 = 0;

	public String getActionID() {
		return mActionID;
	}

	public int getExtInt1() {
		return mExtInt1;
	}

	public int getExtInt2() {
		return mExtInt2;
	}

	public String getExtStr1() {
		return mExtStr1;
	}

	public String getExtStr2() {
		return mExtStr2;
	}

	public String getGUID() {
		return mGUID;
	}

	public int getID() {
		return mID;
	}

	public boolean isIsReaded() {
		return mIsReaded;
	}

	public void setActionID(String actionID) {
		mActionID = actionID;
	}

	public void setExtInt1(int extInt1) {
		mExtInt1 = extInt1;
	}

	public void setExtInt2(int extInt2) {
		mExtInt2 = extInt2;
	}

	public void setExtStr1(String extStr1) {
		mExtStr1 = extStr1;
	}

	public void setExtStr2(String extStr2) {
		mExtStr2 = extStr2;
	}

	public void setGUID(String gUID) {
		mGUID = gUID;
	}

	public void setID(int iD) {
		mID = iD;
	}

	public void setIsReaded(boolean isReaded) {
		mIsReaded = isReaded;
	}

	@Override
	public String toString() {
		// Builds a pipe-separated summary such as ID:3|GUID:abc|ActionID:null|IsReaded:false. The
		// four extension fields are left out, and unset strings appear as null.
		StringBuffer nBuffer = new StringBuffer();
		nBuffer.append("ID:");
		nBuffer.append(mID);
		nBuffer.append("|GUID:");
		nBuffer.append(mGUID);
		nBuffer.append("|ActionID:");
		nBuffer.append(mActionID);
		nBuffer.append("|IsReaded:");
		nBuffer.append(mIsReaded);
		return nBuffer.toString();
	}

}
