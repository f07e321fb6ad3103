/*
 * Describes one page by an ID, a marker ID and an int index that starts at 0. toString joins them
 * in ID, index, marker order.
 */
package com.syviria.easylesson.model;

import android.text.TextUtils;

public class Page {
	/*
	 * 页ID号
	 * */
	private String mID = null;
	/*
	 * 页标志ID号
	 * */
	private String mMarkerID = null;
	/*
	 * 索引位置
	 * */
	private int mPageIndex = 0;

	public Page() {

	}

	public String getID() {
		return mID;
	}

	public String getMarkerID() {
		return mMarkerID;
	}

	
	public int getPageIndex() {
		return mPageIndex;
	}

	public void setID(String id) {
		this.mID = id;
	}

	public void setMarkerID(String markerID) {
		this.mMarkerID = markerID;
	}

	public void setPageIndex(int pageIndex) {
		this.mPageIndex = pageIndex;
	}

	@Override
	public String toString() {
		
		StringBuffer buffer = new StringBuffer();
		buffer.append("mID:");
		buffer.append(mID);
		buffer.append("|mPageIndex:");
		buffer.append(mPageIndex);
		buffer.append("|mMarkerID:");
		// TextUtils.isEmpty is true for both null and "", so an empty marker prints the same as a
		// missing one, e.g. mID:p1|mPageIndex:0|mMarkerID:null.
		if(!TextUtils.isEmpty(mMarkerID)){
			buffer.append(mMarkerID);
		}else{
			buffer.append("null");
		}
		
		return buffer.toString();
	}
}
