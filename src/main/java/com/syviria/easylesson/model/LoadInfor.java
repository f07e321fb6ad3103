/*
 * Mutable record describing one book download: its GUID, name, size, load state, pause reason,
 * progress percentage, file-list URL and preview flag. The six-argument constructor fills the
 * descriptive fields. The ID, pause reason and percentage are set separately afterwards and start
 * at zero.
 */
package com.syviria.easylesson.model;

public class LoadInfor {
	private int id;
	private int pauseReason = 0;
	private String bookName;
	private long bookSize;
	private int loadState;
	private String bookGUID;
	/**
	 * Stored exactly as given; nothing here bounds it or ties it to bookSize.
	 */
	private float mDownloadPercent = 0.0f;
	private boolean isPreview;
	private String fileListURL = null;

	public LoadInfor() {
	}

	/**
	 * The argument order differs from the field order: GUID first, then name, size, state, URL and
	 * preview flag.
	 */
	public LoadInfor(String bookGUID, String bookName, long bookSize,
			int loadState, String fileListURL, boolean isPreview) {
		this.bookName = bookName;
		this.bookSize = bookSize;
		this.loadState = loadState;
		this.bookGUID = bookGUID;
		this.fileListURL = fileListURL;
		this.isPreview = isPreview;
	}

	public String getBookGUID() {
		return bookGUID;
	}

	public String getBookName() {
		return bookName;
	}

	public long getBookSize() {
		return bookSize;
	}

	public float getDownloadPercent() {
		return mDownloadPercent;
	}

	public String getFileListURL() {
		return fileListURL;
	}

	public int getId() {
		return id;
	}

	public int getLoadState() {
		return loadState;
	}

	public int getPauseReason() {
		return pauseReason;
	}

	public boolean isPreview() {
		return isPreview;
	}

	public void setBookGUID(String bookGUID) {
		this.bookGUID = bookGUID;
	}

	public void setBookName(String bookName) {
		this.bookName = bookName;
	}

	public void setBookSize(long bookSize) {
		this.bookSize = bookSize;
	}

	public void setDownloadPercent(float mDownloadPercent) {
		this.mDownloadPercent = mDownloadPercent;
	}

	public void setFileListURL(String fileListURL) {
		this.fileListURL = fileListURL;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLoadState(int loadState) {
		this.loadState = loadState;
	}

	public void setPauseReason(int pauseReason) {
		this.pauseReason = pauseReason;
	}

	public void setPreview(boolean isPreview) {
		this.isPreview = isPreview;
	}

}
