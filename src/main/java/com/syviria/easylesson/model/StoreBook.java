/*
 * Describes one textbook in a store listing. It holds string IDs, size, price, ISBN, icon path,
 * name and descriptive text, flags for AR, new and locked, a file-list URL, and two values that
 * track load state and download progress. It implements Serializable and every field is a String
 * or a primitive, so Java serialization can write and restore an instance with the same field
 * values.
 */
package com.syviria.easylesson.model;

import java.io.Serializable;

public class StoreBook implements Serializable {

	/**
	 * A fixed serialization version. Keeping it unchanged lets previously serialized instances
	 * load after compatible field changes, while changing it makes those stored streams fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -7060210544600464481L;
	
	private String mBookID;
	private String mGUID;
	private String mBookSize;
	/**
	 * Price is a string that starts as "0" rather than null, so a book with no price set reads as
	 * "0".
	 */
	private String mPrice="0";
	private String mISBN;
	private int mID;
	private String mBookIconPath;
	private String mBookName;
	private boolean mIsAR;
	private String mMajor;
	private String mLayer;
	private String mBookType;
	private boolean mIsNew=false;
	private boolean mIsLock = false;
	private String mPublisher;
	private String mBookDesc;
	private String mCreateDate;
	private String mFileListURL;
	//默认为-1
	private int loadState=-1;	//1表示下载完成并解压失败，2表示加载失败，3表示离线加载成功,4表示已经在线加载,5标识加载成功，6标识课本第一次加载进度条的值；
								//0表示初始未加载   -1标识加载完毕   <-1时进度条	
	private float downloadPercent=0;
	/**
	 * Sets nothing, so apart from price "0", loadState -1 and downloadPercent 0, the strings start
	 * as null and the other numbers and flags start as 0 or false.
	 */
	public StoreBook(){
		
	}
	
	
	
	
	public String getBookDesc() {
		return mBookDesc;
	}




	public String getBookIconPath() {
		return mBookIconPath;
	}

	
	/**
	 * Returns the string mBookID, while getId below returns the separate int mID. The two are set
	 * independently, and nothing here keeps them in step.
	 */
	public String getBookId() {
		return mBookID;
	}

	
	public String getBookName() {
		return mBookName;
	}

	
	public String getBookSize() {
		return mBookSize;
	}

	
	public String getBookType() {
		return mBookType;
	}

	
	public String getCreateDate() {
		return mCreateDate;
	}

	/**
	 * Starts at 0. setDownloadPercent stores the float as given, with no clamp or range check, so
	 * the scale in use is decided by the callers.
	 */
	public float getDownloadPercent() {
		return downloadPercent;
	}



	public String getFileListURL() {
		return mFileListURL;
	}

	
	public String getGUID() {
		return mGUID;
	}

	
	public String getISBN() {
		return mISBN;
	}

	
	public int getId() {
		return mID;
	}

	
	public String getLayer() {
		return mLayer;
	}

	
	public int getLoadState() {
		return loadState;
	}

	
	
	public String getMajor() {
		return mMajor;
	}

	
	public String getPrice() {
		return mPrice;
	}




	public String getPublisher() {
		return mPublisher;
	}

	
	public boolean isAR() {
		return mIsAR;
	}

	
	
	public boolean isLock() {
		return mIsLock;
	}


	public boolean isNew() {
		return mIsNew;
	}


	public void setBookDesc(String bookDesc) {
		this.mBookDesc = bookDesc;
	}

	public void setBookIconPath(String iconPath) {
		this.mBookIconPath = iconPath;
	}

	
	public void setBookId(String bookID) {
		this.mBookID = bookID;
	}

	
	public void setBookName(String bookName) {
		this.mBookName = bookName;
	}

	
	public void setBookSize(String bookSize) {
		this.mBookSize = bookSize;
	}

	
	public void setBookType(String bookType) {
		this.mBookType = bookType;
	}

	
	public void setCreateDate(String createDate) {
		this.mCreateDate = createDate;
	}

	public void setDownloadPercent(float downloadPercent) {
		this.downloadPercent = downloadPercent;
	}

	
	public void setFileListURL(String fileListUrl) {
		this.mFileListURL = fileListUrl;
	}

	
	public void setGUID(String guid) {
		this.mGUID = guid;
	}

	
	public void setISBN(String isbn) {
		this.mISBN = isbn;
	}

	
	public void setId(int id) {
		this.mID = id;
	}

	public void setIsAR(boolean isAR) {
		this.mIsAR = isAR;
	}

	
	public void setIsLock(boolean isLock) {
		this.mIsLock = isLock;
	}

	public void setIsNew(boolean isNew) {
		this.mIsNew = isNew;
	}

	
	public void setLayer(String layer) {
		this.mLayer = layer;
	}
	/*
	 * 
	 * 1表示下载完成并解压失败，2表示加载失败，3表示离线加载成功,4表示已经在线加载,5标识加载成功，6标识课本第一次加载进度条的值；
	 * */
	public void setLoadState(int loadState) {
		// Stores the code with no range check, so any int passes through unchanged. This includes
		// the 0, -1 and below -1 values that the field comment uses for the unloaded, loaded and
		// progress states.
		this.loadState = loadState;
	}

	
	public void setMajor(String major) {
		this.mMajor = major;
	}


	
	public void setPrice(String price) {
		this.mPrice = price;
	}


	
	public void setPublisher(String publisher) {
		this.mPublisher = publisher;
	}

	
}
