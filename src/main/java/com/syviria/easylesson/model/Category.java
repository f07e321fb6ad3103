/*
 * Stores a publisher ID and name. The getters are named getCategoryID and getCategoryName while
 * the setters are setPressID and setPressName, and all four touch the same two fields. The
 * no-argument constructor leaves both fields null.
 */
package com.syviria.easylesson.model;

public class Category {
	/**
	 * 出版社ID
	 */
	private String mPressID;
	/**
	 * 出版社名称
	 */
	private String mPressName;
	/**
	 * 构造函数
	 */
	public Category(){
		
	}
	/**
	 * 传出版社ID和出版社名称
	 * @param pressID 出版社ID
	 * @param pressName 出版社名称
	 */
	public Category(String pressID,String pressName){
		this.mPressID = pressID;
		this.mPressName = pressName;
	}
	
	public String getCategoryID() {
		return mPressID;
	}
	public String getCategoryName() {
		return mPressName;
	}
	public void setPressID(String pressID) {
		this.mPressID = pressID;
	}
	public void setPressName(String pressName) {
		this.mPressName = pressName;
	}
	
}
