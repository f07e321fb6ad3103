/*
 * Carries one recommended-teacher entry as an int ID, a title string, a content string and an int
 * type, filled through setters after the empty constructor.
 */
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
	 * Sets nothing, so until the setters run the ID and type read as 0 and the title and content
	 * read as null.
	 */
	public RecFamousTeacher(){
		
	}
	

	public String getRecFamousTeacherContent() {
		return mRecFamousTeacherContent;
	}


	public int getRecFamousTeacherID() {
		return mRecFamousTeacherID;
	}


	public String getRecFamousTeacherTitle() {
		return mRecFamousTeacherTitle;
	}


	public int getRecFamousTeacherType() {
		return mRecFamousTeacherType;
	}


	/**
	 * Each setter stores its argument unchanged, with no trimming or validation, so whatever the
	 * caller passes is what the getters return.
	 */
	public void setRecFamousTeacherContent(String content) {
		this.mRecFamousTeacherContent = content;
	}


	public void setRecFamousTeacherID(int id) {
		this.mRecFamousTeacherID = id;
	}


	public void setRecFamousTeacherTitle(String title) {
		this.mRecFamousTeacherTitle = title;
	}


	public void setRecFamousTeacherType(int type) {
		this.mRecFamousTeacherType = type;
	}

}
