/*
 * Data holder for one received message row: ID, title, URL, thumbnail, creation date, creator ID,
 * name and type, read state, avatar, comment count, praise count and author ID. The ten-argument
 * constructor fills the first group of fields. The comment count, praise count and author ID are
 * set only through setters and default to 0 or null.
 */
package com.syviria.easylesson.model;

/**
 * 实体类  -- 封装消息列表条目包含数据 实体类（消息列表为老师通知：接收的老师/小助手小信息列表）
 * 
 */
public class Message {

	private String mMessageID;
	private String mMessageTitle;
	private String mMessageUrl;
	private String mMessageThumbImg;
	/**
	 * The creation date is kept as a String, so no parsing or date ordering happens in this class.
	 */
	private String mCreateDate;
	private String mCreaterID;
	private String mCreaterName;
	
	private String mUserAvatar;
	private String mCreaterType;
	/**
	 * Read state is stored as an int rather than a boolean, and the class places no limit on its
	 * values.
	 */
	private int mHasread;
	private int mCommentNum;

	
	
	/**
	 * The praise count, like the comment count, starts at 0 and changes only through its setter.
	 */
	private int mMessagePraise;
	/**
	 * Kept apart from the creator fields; only setAuthorID writes it.
	 */
	private String mAuthorID;

	public Message() {

	}

	/**
	 * Parameter order: ID, title, URL, thumbnail, date, creator ID, name, type, read state, then
	 * avatar.
	 */
	public Message(String mMessageID, String mMessageTitle,
			String mMessageUrl, String mMessageThumbImg, String mCreateDate,
			String mCreaterID, String mCreaterName, String mCreaterType,
			int mHasread, String mUserAvatar) {
		this.mMessageID = mMessageID;
		this.mMessageTitle = mMessageTitle;
		this.mMessageUrl = mMessageUrl;
		this.mMessageThumbImg = mMessageThumbImg;
		this.mCreateDate = mCreateDate;
		this.mCreaterID = mCreaterID;
		this.mCreaterName = mCreaterName;
		this.mCreaterType = mCreaterType;
		this.mHasread = mHasread;
		this.mUserAvatar = mUserAvatar;
	}

	public String getAuthorID() {
		return mAuthorID;
	}

	public int getCommentNum() {
		return mCommentNum;
	}

	public String getCreateDate() {
		return mCreateDate;
	}

	public String getCreaterName() {
		return mCreaterName;
	}

	public String getCreaterType() {
		return mCreaterType;
	}

	public int getHasread() {
		return mHasread;
	}


	public String getMessageID() {
		return mMessageID;
	}

	public int getMessagePraise() {
		return mMessagePraise;
	}

	public String getMessageThumbImg() {
		return mMessageThumbImg;
	}

	public String getMessageTitle() {
		return mMessageTitle;
	}

	public String getMessageUrl() {
		return mMessageUrl;
	}

	public String getmUserAvatar() {
		return mUserAvatar;
	}

	public void setAuthorID(String mAuthorID) {
		this.mAuthorID = mAuthorID;
	}

	public void setCommentNum(int mCommentNum) {
		this.mCommentNum = mCommentNum;
	}

	public void setCreateDate(String mCreateDate) {
		this.mCreateDate = mCreateDate;
	}

	public void setCreaterName(String mCreaterName) {
		this.mCreaterName = mCreaterName;
	}

	public void setCreaterType(String mCreaterType) {
		this.mCreaterType = mCreaterType;
	}

	public void setHasread(int mHasread) {
		this.mHasread = mHasread;
	}


	public void setMessageID(String mMessageID) {
		this.mMessageID = mMessageID;
	}

	public void setMessagePraise(int mMessagePraise) {
		this.mMessagePraise = mMessagePraise;
	}

	public void setMessageThumbImg(String mMessageThumbImg) {
		this.mMessageThumbImg = mMessageThumbImg;
	}

	public void setMessageTitle(String mMessageTitle) {
		this.mMessageTitle = mMessageTitle;
	}

	public void setMessageUrl(String mMessageUrl) {
		this.mMessageUrl = mMessageUrl;
	}

	public void setmUserAvatar(String mUserAvatar) {
		this.mUserAvatar = mUserAvatar;
	}

}
