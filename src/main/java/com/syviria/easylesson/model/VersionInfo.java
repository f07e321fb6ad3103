/*
 * Holds the result of a version check: whether an update is needed and the URL of the app to
 * download. Both start as false and null until set.
 */
package com.syviria.easylesson.model;

/**
 * @FileName VersionInfo.java
 * @Description: 关于版本信息，－－－用于依据版本号判断客户端是否要更新的类
 * 
 */
public class VersionInfo {
	private boolean isNeedUpdate;
	private String appUrl;

	public String getAppUrl() {
		return appUrl;
	}

	public boolean isNeedUpdate() {
		return isNeedUpdate;
	}

	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	public void setNeedUpdate(boolean isNeedUpdate) {
		this.isNeedUpdate = isNeedUpdate;
	}
}
