/*
 * Holds one bookmarked micro-lesson: its ID, title, tracker URL, creator name, creation time and
 * type, like and dislike counts, quality and feedback flags, and thumbnail. The class has only the
 * default constructor, so every field starts null and is filled one setter at a time. Accessor
 * names drop the m prefix and keep the field's spelling, such as getCollectIsimportant.
 */
package com.syviria.easylesson.model;

public class CollectMessage {
	/**
	 * 收藏的微课程ID
	 */
	private String mCollectMessageID;
	/**
	 * 收藏的微课程名称
	 */
	private String mCollectMessageTitle;
	/**
	 * 收藏的微课程所要使用的Tracker
	 */
	private String mCollectMessageUrl;
	/**
	 * 收藏的微课程创建者
	 */
	private String mCollectCreateName;
	/**
	 * 收藏的微课程创建时间
	 */
	private String mCollectCreateTime;
	/**
	 * 收藏的微课程创建类型
	 */
	private String mCollectCreateType;
	/**
	 * 微课赞的次数
	 */
	private String mCollectUp;
	/**
	 * 微课程踩的次数
	 */
	private String mCollectDown;
	/**
	 * 是否为精品课程 0：非精品课程1：精品课程
	 */
	private String mCollectIsimportant;
	/**
	 * 微课是否需要反馈练习 1:不需要，2：需要
	 */
	private String mCollectNeedFeedBack;
	/**
	 * 微课缩略图
	 */
	private String mMessageThumbImg;	
	public String getCollectCreateName() {
		return mCollectCreateName;
	}
	public String getCollectCreateTime() {
		return mCollectCreateTime;
	}
	public String getCollectCreateType() {
		return mCollectCreateType;
	}
	/**
	 * The dislike count, like the count from getCollectUp, is stored as a String. Numeric use
	 * needs parsing, and an unset count is null rather than 0.
	 */
	public String getCollectDown() {
		return mCollectDown;
	}
	/**
	 * Returns the stored text of the quality flag unchanged, so callers test for "1" as a string;
	 * null means the flag was never set.
	 */
	public String getCollectIsimportant() {
		return mCollectIsimportant;
	}
	public String getCollectMessageID() {
		return mCollectMessageID;
	}
	public String getCollectMessageTitle() {
		return mCollectMessageTitle;
	}
	public String getCollectMessageUrl() {
		return mCollectMessageUrl;
	}
	/**
	 * The feedback flag is also text, so it is compared against "1" or "2" as strings.
	 */
	public String getCollectNeedFeedBack() {
		return mCollectNeedFeedBack;
	}
	public String getCollectUp() {
		return mCollectUp;
	}
	public String getMessageThumbImg() {
		return mMessageThumbImg;
	}
	public void setCollectCreateName(String collectCreateName) {
		this.mCollectCreateName = collectCreateName;
	}
	public void setCollectCreateTime(String collectCreateTime) {
		this.mCollectCreateTime = collectCreateTime;
	}
	public void setCollectCreateType(String collectCreateType) {
		this.mCollectCreateType = collectCreateType;
	}
	public void setCollectDown(String collectDown) {
		this.mCollectDown = collectDown;
	}
	public void setCollectIsimportant(String collectIsimportant) {
		this.mCollectIsimportant = collectIsimportant;
	}
	public void setCollectMessageID(String collectMessageID) {
		this.mCollectMessageID = collectMessageID;
	}
	public void setCollectMessageTitle(String collectMessageTitle) {
		this.mCollectMessageTitle = collectMessageTitle;
	}
	public void setCollectMessageUrl(String collectMessageUrl) {
		this.mCollectMessageUrl = collectMessageUrl;
	}
	public void setCollectNeedFeedBack(String collectNeedFeedBack) {
		this.mCollectNeedFeedBack = collectNeedFeedBack;
	}
	public void setCollectUp(String collectUp) {
		this.mCollectUp = collectUp;
	}
	public void setMessageThumbImg(String messageThumbImg) {
		this.mMessageThumbImg = messageThumbImg;
	}

}
