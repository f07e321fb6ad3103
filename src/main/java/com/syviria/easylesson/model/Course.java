/*
 * Pairs a book GUID with the book's name. The two-argument constructor sets both, while the
 * no-argument constructor leaves both null for later setters.
 */
package com.syviria.easylesson.model;

public class Course {
	/**
	 * 书籍的主健
	 */
	private String mGUID;
	/**
	 * 书籍的名称
	 */
	private String mBookName;
	/**
	 * 构造函数
	 */
	public Course(){
		
	}
	/**
	 * 自定义的构造函数
	 * @param guid 书籍ID
	 * @param bookName 书籍名称
	 */
	public Course(String guid,String bookName){
		this.mGUID = guid;
		this.mBookName = bookName;
	}
	
	public String getBookName() {
		return mBookName;
	}
	public String getGUID() {
		return mGUID;
	}
	public void setBookName(String bookName) {
		this.mBookName = bookName;
	}
	public void setGUID(String gUID) {
		this.mGUID = gUID;
	}


}
