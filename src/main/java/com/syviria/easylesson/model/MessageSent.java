/*
 * Data holder for one sent-message row: icon, title, creation time, URL, sent-message ID, user ID,
 * read state, and counts of ups and comments. It has only the implicit no-argument constructor, so
 * every field starts as null or 0 until its setter runs.
 */
package com.syviria.easylesson.model;

/**
 * 实体类  -- 封装消息列表条目包含数据 实体类（消息列表为老师发送信息列表/老师发送的小助手信息列表）
 * 
 */
public class MessageSent {

	private String mMsgIcon;
	private String mMsgTitle;
	private String mCreateTime;
	private String mMsgURL;
	private String mMsgSentID;
	private String mUserID;
	
	/**
	 * Read state is an int, and this class gives no meaning to any particular value.
	 */
	private int mHasread;

	/**
	 * The up and comment counts start at 0 and change only through their setters.
	 */
	private int mUpNum;
	private int mCommentNum;

	public int getCommentNum() {
		return mCommentNum;
	}

	public String getCreateTime() {
		return mCreateTime;
	}

	public int getHasread() {
		return mHasread;
	}

	public String getMsgIcon() {
		return mMsgIcon;
	}

	public String getMsgSentID() {
		return mMsgSentID;
	}

	public String getMsgTitle() {
		return mMsgTitle;
	}

	public String getMsgURL() {
		return mMsgURL;
	}

	public int getUpNum() {
		return mUpNum;
	}

	public String getUserID() {
		return mUserID;
	}

	public void setCommentNum(int mCommentNum) {
		this.mCommentNum = mCommentNum;
	}

	public void setCreateTime(String mCreateTime) {
		this.mCreateTime = mCreateTime;
	}

	public void setHasread(int mHasread) {
		this.mHasread = mHasread;
	}

	public void setMsgIcon(String mMsgIcon) {
		this.mMsgIcon = mMsgIcon;
	}

	public void setMsgSentID(String mMsgSentID) {
		this.mMsgSentID = mMsgSentID;
	}

	public void setMsgTitle(String mMsgTitle) {
		this.mMsgTitle = mMsgTitle;
	}

	public void setMsgURL(String mMsgURL) {
		this.mMsgURL = mMsgURL;
	}

	public void setUpNum(int mUpNum) {
		this.mUpNum = mUpNum;
	}

	public void setUserID(String mUserID) {
		this.mUserID = mUserID;
	}

}
