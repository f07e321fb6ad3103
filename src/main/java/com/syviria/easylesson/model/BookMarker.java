/*
 * Holds one marker record that links a book identifier to a marker identifier, along with an int
 * key and four spare fields, all read and written through plain accessors. toString prints only
 * the key, the book identifier and the marker identifier.
 */
package com.syviria.easylesson.model;

/**
 * 书籍标签信息<br>
 * 
 */
public class BookMarker {

	/**
	 * 主健ID
	 */
	private int ID;
	/**
	 * 书籍标示
	 */
	private String GUID = null;
	/**
	 * 标签标示
	 */
	private String MarkerID = null;

	/**
	 * 保留字段1
	 */
	private String ExtStr1 = null;
	/**
	 * 保留字段2
	 */
	private String ExtStr2 = null;
	/**
	 * 保留字段1
	 */
	private int ExtInt1 = 0;
	/**
	 * 保留字段2
	 */
	private int ExtInt2 = 0;

	public int getExtInt1() {
		return ExtInt1;
	}

	public int getExtInt2() {
		return ExtInt2;
	}

	public String getExtStr1() {
		return ExtStr1;
	}

	public String getExtStr2() {
		return ExtStr2;
	}

	public String getGUID() {
		return GUID;
	}

	public int getID() {
		return ID;
	}

	public String getMarkerID() {
		return MarkerID;
	}

	public void setExtInt1(int extInt1) {
		ExtInt1 = extInt1;
	}

	public void setExtInt2(int extInt2) {
		ExtInt2 = extInt2;
	}

	public void setExtStr1(String extStr1) {
		ExtStr1 = extStr1;
	}

	public void setExtStr2(String extStr2) {
		ExtStr2 = extStr2;
	}

	public void setGUID(String guid) {
		GUID = guid;
	}

	public void setID(int id) {
		ID = id;
	}

	public void setMarkerID(String markerID) {
		MarkerID = markerID;
	}

	@Override
	public String toString() {
		// Builds a pipe-separated line: for example, ID 3, GUID "g1" and MarkerID "m2" give
		// "ID:3|GUID:g1|MarkerID:m2". An unset GUID or MarkerID prints as null, and the spare
		// fields never appear.
		StringBuffer sb = new StringBuffer();
		sb.append("ID:");
		sb.append(ID);
		sb.append("|");
		sb.append("GUID:");
		sb.append(GUID);
		sb.append("|");
		sb.append("MarkerID:");
		sb.append(MarkerID);
		return sb.toString();
	}
}
