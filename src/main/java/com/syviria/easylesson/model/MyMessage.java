/*
 * Holds one message record as eleven plain String fields: an identifier, title, link, thumbnail
 * image, creator, creation type and time, and values named for importance, needed feedback, up and
 * down. Callers build it with the empty constructor and fill it through the setters. Each getter
 * returns exactly what the matching setter stored, with no parsing or checking, so a field that
 * was never set reads as null.
 */
package com.syviria.easylesson.model;

public class MyMessage {

	private String mMyMessageID;
	private String mMyMessageTitle;
	private String mMyMessageUrl;
	private String mMessageThumbImg;
	
	/**
	 * Every field here is a String, including those whose names suggest times, counts or yes/no
	 * answers, so any conversion to a number, date or boolean is left to the code that reads them.
	 */
	private String mMyMessageCreatePeople;
	private String mMyMessageCreateType;
	private String mMyCreateTime;
	private String mMyIsimportant;
	private String mMyNeedFeedBack;
	private String mMyUp;
	private String mMyDown;
	
	/**
	 * Sets nothing, so all eleven fields start as null until their setters run.
	 */
	public MyMessage(){
		
	}
	
	public String getMessageThumbImg() {
		return mMessageThumbImg;
	}

	public String getMyCreateTime() {
		return mMyCreateTime;
	}

	

	public String getMyDown() {
		return mMyDown;
	}



	public String getMyIsimportant() {
		return mMyIsimportant;
	}



	public String getMyMessageCreatePeople() {
		return mMyMessageCreatePeople;
	}



	public String getMyMessageCreateType() {
		return mMyMessageCreateType;
	}



	public String getMyMessageID() {
		return mMyMessageID;
	}



	public String getMyMessageTitle() {
		return mMyMessageTitle;
	}



	public String getMyMessageUrl() {
		return mMyMessageUrl;
	}



	public String getMyNeedFeedBack() {
		return mMyNeedFeedBack;
	}



	public String getMyUp() {
		return mMyUp;
	}



	public void setMessageThumbImg(String messageThumbImg) {
		this.mMessageThumbImg = messageThumbImg;
	}

	public void setMyCreateTime(String myCreateTime) {
		this.mMyCreateTime = myCreateTime;
	}

	

	public void setMyDown(String myDown) {
		this.mMyDown = myDown;
	}



	public void setMyIsimportant(String myIsimportant) {
		this.mMyIsimportant = myIsimportant;
	}



	public void setMyMessageCreatePeople(String myMessageCreatePeople) {
		this.mMyMessageCreatePeople = myMessageCreatePeople;
	}



	public void setMyMessageCreateType(String myMessageCreateType) {
		this.mMyMessageCreateType = myMessageCreateType;
	}



	public void setMyMessageID(String myMessageID) {
		this.mMyMessageID = myMessageID;
	}



	public void setMyMessageTitle(String myMessageTitle) {
		this.mMyMessageTitle = myMessageTitle;
	}



	public void setMyMessageUrl(String myMessageUrl) {
		this.mMyMessageUrl = myMessageUrl;
	}



	public void setMyNeedFeedBack(String myNeedFeedBack) {
		this.mMyNeedFeedBack = myNeedFeedBack;
	}



	public void setMyUp(String myUp) {
		this.mMyUp = myUp;
	}
}
