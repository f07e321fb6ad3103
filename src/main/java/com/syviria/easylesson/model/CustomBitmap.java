/*
 * Bundles a marker index, a display name and a Bitmap. The only constructor takes all three, and
 * the setters can replace each one later. The Bitmap reference is kept as passed, with no copying
 * or recycling here.
 */
package com.syviria.easylesson.model;

import android.graphics.Bitmap;

public class CustomBitmap {
	/**
	 * 显示Index 
	 */
	private int mMarkerIndex = 0;
	/**
	 * 展示的名称
	 */
	private String mName = null;	
	/**
	 * 展示的对象
	 */
	private Bitmap mBitmap = null;
	
	public CustomBitmap(int markerIndex,String name,Bitmap bitmap){
		this.mMarkerIndex = markerIndex;
		this.mName = name;
		this.mBitmap = bitmap;
	}
	
	public Bitmap getBitmap() {
		return mBitmap;
	}
	public int getMarkerIndex() {
		return mMarkerIndex;
	}
	public String getName() {
		return mName;
	}

	public void setBitmap(Bitmap bitmap) {
		this.mBitmap = bitmap;
	}
	public void setMarkerIndex(int markerIndex) {
		this.mMarkerIndex = markerIndex;
	}
	public void setName(String name) {
		this.mName = name;
	}
	
}
