/*
 * Holds one row of a teaching template list: a book's id and name, content and content list,
 * template id, template list, title and type. Only mBookID is an int. The template id is a String
 * here, unlike the int id in Tem, so moving values between the two needs parsing.
 */
package com.syviria.easylesson.model;

/**
 * ClassName:TemplateList<br/>
 * Function: 教学模版列表数据类<br/>
*/
public class TemplateList {
	private int mBookID;
	private String mBookName;
	private String mContent;
	private String mContentList;
	private String mTmpID;
	private String mTmpList;
	private String mTmpTitle;
	private String mType;
	public int getBookID() {
		return mBookID;
	}
	public String getContent() {
		return mContent;
	}
	public String getContentList() {
		return mContentList;
	}
	public String getTmpID() {
		return mTmpID;
	}
	public String getTmpList() {
		return mTmpList;
	}
	public String getTmpTitle() {
		return mTmpTitle;
	}
	public String getType() {
		return mType;
	}
	public void setBookID(int mBookID) {
		this.mBookID = mBookID;
	}
	public void setContent(String mContent) {
		this.mContent = mContent;
	}
	public void setContentList(String mContentList) {
		this.mContentList = mContentList;
	}
	public void setTmpID(String mTmpID) {
		this.mTmpID = mTmpID;
	}
	public void setTmpList(String mTmpList) {
		this.mTmpList = mTmpList;
	}
	public void setTmpTitle(String mTmpTitle) {
		this.mTmpTitle = mTmpTitle;
	}
	public void setType(String mType) {
		this.mType = mType;
	}
	/**
	 * The getter keeps the m prefix (getmBookName), while its setter is named setBookName.
	 */
	public String getmBookName() {
		return mBookName;
	}
	public void setBookName(String mBookName) {
		this.mBookName = mBookName;
	}
	
}
