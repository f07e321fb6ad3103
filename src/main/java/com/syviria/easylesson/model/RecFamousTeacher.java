package com.syviria.easylesson.model;

/**
 * 推荐名师实体类
 */
public class RecFamousTeacher {

	/**
	 * 推荐名师编号（字符串做的数字）
	 */
	private int mRecFamousTeacherID;
	/**
	 * 推荐名师标题
	 */
	private String mRecFamousTeacherTitle;
	/**
	 * 推荐名师内容（推荐文章请求地址）
	 */
	private String mRecFamousTeacherContent;
	/**
	 * 推荐名师类型
	 */
	private int mRecFamousTeacherType;

	/**
	 * After this constructor the ID and type are 0 and the title and content are null until their
	 * setters run.
	 */
	public RecFamousTeacher(){
		
	}
	

	public String getRecFamousTeacherContent() {
		return mRecFamousTeacherContent;
	}


	/**
	 * The ID is held as an int, so a value that arrives as text must be parsed before setID.
	 */
	public int getRecFamousTeacherID() {
		return mRecFamousTeacherID;
	}


	public String getRecFamousTeacherTitle() {
		return mRecFamousTeacherTitle;
	}


	public int getRecFamousTeacherType() {
		return mRecFamousTeacherType;
	}


	public void setRecFamousTeacherContent(String myNewsContent) {
		this.mRecFamousTeacherContent = myNewsContent;
	}


	/**
	 * The parameter names mention news, but each of these setters fills the teacher field of the
	 * same name.
	 */
	public void setRecFamousTeacherID(int myNewsID) {
		this.mRecFamousTeacherID = myNewsID;
	}


	public void setRecFamousTeacherTitle(String myNewsTitle) {
		this.mRecFamousTeacherTitle = myNewsTitle;
	}


	public void setRecFamousTeacherType(int myNewsType) {
		this.mRecFamousTeacherType = myNewsType;
	}

}
