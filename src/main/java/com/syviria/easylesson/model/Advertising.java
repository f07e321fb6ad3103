/*
 * Holds one advertisement as plain strings, each set and read through its own accessor, plus a
 * type that starts as UN_KNOW. Only setAdvertisingType changes that type, and only when it
 * receives a numeric string it recognizes; nothing here validates or links the other fields.
 */
package com.syviria.easylesson.model;

import android.text.TextUtils;

import com.syviria.easylesson.constant.MXRConstant;

public class Advertising {

	/**
	 * Stays UN_KNOW unless setAdvertisingType maps a recognized code onto another value.
	 */
	private MXRConstant.AD_TYPE mAdType = MXRConstant.AD_TYPE.UN_KNOW;
	private String mAdvertisingID = null;
	private String mAdvertisingTitle = null; // 广告标题
	private String mAdvertisingBackground = null; // 广告主题背景
	private String mAdvertisingIcon = null; // 广告主题小图标
	private String mAdvertisingIntroduction = null; // 广告描述
	private String mAdvertisingLinkData = null; // 广告连接
	
	public String getAdvertisingBackground() {
		return mAdvertisingBackground;
	}
	public String getAdvertisingID() {
		return mAdvertisingID;
	}
	public String getAdvertisingIcon() {
		return mAdvertisingIcon;
	}
	public String getAdvertisingIntroduction() {
		return mAdvertisingIntroduction;
	}
	public String getAdvertisingLinkData() {
		return mAdvertisingLinkData;
	}
	public String getAdvertisingTitle() {
		return mAdvertisingTitle;
	}
	public MXRConstant.AD_TYPE getAdvertisingType() {
		return mAdType;
	}
	public void setAdvertisingBackground(String mAdvertisingBackground) {
		this.mAdvertisingBackground = mAdvertisingBackground;
	}
	public void setAdvertisingIcon(String mAdvertisingIcon) {
		this.mAdvertisingIcon = mAdvertisingIcon;
	}
	public void setAdvertisingId(String mAdvertisingID) {
		this.mAdvertisingID = mAdvertisingID;
	}
	public void setAdvertisingIntroduction(String mAdvertisingIntroduction) {
		this.mAdvertisingIntroduction = mAdvertisingIntroduction;
	}
	public void setAdvertisingLinkData(String mAdvertisingLinkData) {
		this.mAdvertisingLinkData = mAdvertisingLinkData;
	}
	public void setAdvertisingTitle(String mAdvertisingTitle) {
		this.mAdvertisingTitle = mAdvertisingTitle;
	}
	/**
	 * Takes the type as a string code rather than as the enum: "1" becomes WEBSITE and "2" becomes
	 * APP, while any other digit string, such as "3", and any string containing a non-digit leave
	 * the current type unchanged.
	 */
	public void setAdvertisingType(String adType) {
		if (TextUtils.isDigitsOnly(adType)) {
			// A digit string too long for an int, such as eleven nines, makes parseInt throw; the
			// exception is swallowed and the type stays as it was.
			try {
				int tempType = Integer.parseInt(adType);
				switch (tempType) {
				case 1:
					mAdType = MXRConstant.AD_TYPE.WEBSITE;
					break;
				case 2:
					mAdType = MXRConstant.AD_TYPE.APP;
					break;
				default:
					break;
				}
			} catch (Exception e) {
			}
		}
	}
}
