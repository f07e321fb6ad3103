/*
 * Keeps the settings for one loaded book: template type, project name, preview resolution, splash
 * image, full-screen flag, preview page image, nickname, GUID, tracking mode and book mode.
 * setTrackModeType, setBookModeType and setTemplateID turn integer codes and template ID strings
 * into enum values. Two of these setters can overwrite each other's template result, so call order
 * matters. clear resets only part of the state.
 */
package com.syviria.easylesson.model;

import android.text.TextUtils;
import android.util.Log;

import com.syviria.easylesson.constant.MXRConstant.BOOK_MODE_TYPE;
import com.syviria.easylesson.constant.MXRConstant.TEMPLATE_TYPE;
import com.syviria.easylesson.constant.MXRConstant.TRACK_MODE_TYPE;

public class Environment {

	private TEMPLATE_TYPE mTemplateType = TEMPLATE_TYPE.UN_KNOW;
    /** 系列ID或者项目ID**/
    private String mProjectName = null;
    /** 预览界面的大小**/
    private String mResolution = null;
    /** Splash的封面**/
    private String mSplashImage = null;
    /** 是否全屏**/
    private boolean mIsFullScreen = false;
    /** 书籍预览页面**/
    private String mPreviewPageImageID = null;
    /** 微课起的别名**/
    private String mNickName = null;
    /** 书籍标识**/
	private  String mGUID = null;
	/**
	 * 跟踪模式（5：文字识别，6：区域跟踪，其他：NFT）
	 */
	private TRACK_MODE_TYPE mTrackModeType  = TRACK_MODE_TYPE.NFT;;
	/**
	 * 书本模式（1：新书，其他：旧书）
	 */
	private BOOK_MODE_TYPE mBookModeType  = BOOK_MODE_TYPE.OLD_BOOK;;

	/**
	 * Resets the template to EasyLessson rather than UN_KNOW, resets tracking to NFT, and nulls
	 * the text fields. It leaves the GUID, the full-screen flag and the book mode as they were.
	 */
	public void clear() {
		mTemplateType = TEMPLATE_TYPE.EasyLessson;
		mTrackModeType = TRACK_MODE_TYPE.NFT;
		mProjectName = null;
		mResolution = null;
		mSplashImage = null;
		mPreviewPageImageID = null;
		mNickName = null;
	}

	public BOOK_MODE_TYPE getBookModeType() {
		return mBookModeType;
	}

	public String getGUID() {
		return mGUID;
	}

	public String getNickName() {
		return mNickName;
	}

	public String getPreviewPageImageID() {
		return mPreviewPageImageID;
	}

	public String getProjectName() {
		return mProjectName;
	}

	public String getResolution() {
		return mResolution;
	}

	public String getSplashImage() {
		return mSplashImage;
	}

	public TEMPLATE_TYPE getTemplateType() {
		return mTemplateType;
	}

	public TRACK_MODE_TYPE getTrackModeType() {
		return mTrackModeType;
	}

	public boolean isIsFullScreen() {
		return mIsFullScreen;
	}

	public void print() {
		Log.v("EasyLessson", "mTemplateType:" + mTemplateType + "|mProjectName:" + mProjectName
				+ "|mPreviewPageImageID:" + mPreviewPageImageID + "|mNickName:" + mNickName
				+ "|mSplashImage:" + mSplashImage);
	}

	public void setBookModeType(int bookModeType) {
		// Only code 1 gives NEW_BOOK; 0, 2 or a negative value all give OLD_BOOK.
		switch (bookModeType) {
			case 1:
				mBookModeType = BOOK_MODE_TYPE.NEW_BOOK;
				break;
			default:
				mBookModeType = BOOK_MODE_TYPE.OLD_BOOK;
				break;
		}
	}

	public void setGUID(String guid) {
		this.mGUID = guid;
	}

	public void setIsFullScreen(boolean isFullScreen) {
		this.mIsFullScreen = isFullScreen;
	}

	public void setNickName(String nickName) {
		this.mNickName = nickName;
	}

	public void setPreviewPageImageID(String previewPageImageID) {
		this.mPreviewPageImageID = previewPageImageID;
	}

	public void setProjectName(String projectName) {
		this.mProjectName = projectName;
	}

	public void setResolution(String resolution) {
		this.mResolution = resolution;
	}

	public void setSplashImage(String splashImage) {
		this.mSplashImage = splashImage;
	}

	/**
	 * 根据模板ID的结尾判断模板类型
	 */
	public void setTemplateID(String templateID) {
		// A null or empty ID gives UN_KNOW. A non-empty ID is trimmed and matched by suffix: "A15
		// " gives EasyLessson, "A14" gives WORD_RECOGNITION, and "A13" matches neither, so the
		// previous template type is kept.
		if (!TextUtils.isEmpty(templateID)) {
			if (templateID.trim().endsWith("15")) {
				mTemplateType = TEMPLATE_TYPE.EasyLessson;
			} else if (templateID.trim().endsWith("14")) {
				mTemplateType = TEMPLATE_TYPE.WORD_RECOGNITION;
			}
		} else {
			mTemplateType = TEMPLATE_TYPE.UN_KNOW;
		}
	}

	public void setTrackModeType(int trackModeType) {
		switch (trackModeType) {
			case 5:
				mTrackModeType = TRACK_MODE_TYPE.TEXT;
				// Text tracking also forces the template to WORD_RECOGNITION, and a later
				// setTemplateID call can replace it. Code 6 and all other codes leave the template
				// alone.
				mTemplateType = TEMPLATE_TYPE.WORD_RECOGNITION;
				break;
			case 6:
				mTrackModeType = TRACK_MODE_TYPE.REGION;
				break;
			default:
				mTrackModeType = TRACK_MODE_TYPE.NFT;
				break;
		}
	}

}
