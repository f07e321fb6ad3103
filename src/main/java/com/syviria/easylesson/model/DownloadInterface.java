package com.syviria.easylesson.model;

/**
 * 下载书籍的回调
 */
public interface DownloadInterface {
	/**
	 * 点击确定按钮
	 */
	public abstract void clickConfirmButton();
	/**
	 * 点击取消按钮
	 */
	public abstract void clickCancelButton();
	
}
