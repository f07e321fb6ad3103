/*
 * Plain holder for one member of a teacher's class: user id, avatar, name, state, and two int
 * fields, commentType and isChecked. Values come in through the constructor or the setters and are
 * read back unchanged, with no validation.
 */
package com.syviria.easylesson.model;

/**
 * ClassName:TeacherClassMember
 * Function:用于记录老师班级成员信息的类
*/
public class TeacherClassMember {

	private String userID;
	private String avatar;
	private String userName;
	private String state;
	private int commentType;
	/**
	 * isChecked is an int rather than a boolean, and nothing here limits its values.
	 */
	private int isChecked;
	
	/**
	 * Leaves every string null and both ints at 0, so callers that read the strings must handle
	 * null.
	 */
	public TeacherClassMember() {
		userID =null;
		avatar = null;
		userName =  null;
		state = null;
		commentType = 0;
		isChecked = 0;
	}
	
	public TeacherClassMember(String userID, String avatar, String userName,
			String state, int commentType, int isChecked) {
		super();
		this.userID = userID;
		this.avatar = avatar;
		this.userName = userName;
		this.state = state;
		this.commentType = commentType;
		this.isChecked = isChecked;
	}
	
	
	public String getAvatar() {
		return avatar;
	}
	public int getCommentType() {
		return commentType;
	}
	public int getIsChecked() {
		return isChecked;
	}
	public String getState() {
		return state;
	}
	public String getUserID() {
		return userID;
	}
	public String getUserName() {
		return userName;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public void setCommentType(int commentType) {
		this.commentType = commentType;
	}
	public void setIsChecked(int isChecked) {
		this.isChecked = isChecked;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	
	
}
