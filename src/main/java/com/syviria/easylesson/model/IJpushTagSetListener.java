/*
 * No-argument callback, so it signals only that tag setup finished.
 */
package com.syviria.easylesson.model;

/**
 * JPush建立Tag成功的回调
 * 
 */
public interface IJpushTagSetListener {
	public void onJpushTagSet();
}
