/*
 * Stores a width and a height as ints, set through the two-argument constructor or the setters,
 * with a default of 0 by 0. toString prints the pair as mWidth:<w>|mHeight:<h>, e.g.
 * mWidth:640|mHeight:480.
 */
package com.syviria.easylesson.model;

public class Size {
	
	/**
	 * 图片宽
	 */
	private int mWidth = 0;
	/**
	 * 图片高度
	 */
	private int mHeight = 0;
	
	public Size(){}
	public Size(int width,int height){
		mWidth = width;
		mHeight = height;
	}
	
	public int getHeight() {
		return mHeight;
	}
	
	public int getWidth() {
		return mWidth;
	}
	
	public void setHeight(int height) {
		this.mHeight = height;
	}
	
	public void setWidth(int width) {
		this.mWidth = width;
	}
	
	@Override
	public String toString() {
		
		return new StringBuffer().append("mWidth:").append(mWidth).append("|mHeight:").append(mHeight).toString();
	}
	
}
