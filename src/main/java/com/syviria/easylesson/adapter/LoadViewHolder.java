/*
 * Caches the title text and two buttons of one download progress row, together with its owning
 * adapter.
 */
package com.syviria.easylesson.adapter;

import android.widget.Button;
import android.widget.TextView;

/**
 * 下载进度适配器视图控件查找器
 */
class LoadViewHolder {

	TextView titleText;
	Button actionButton;
	Button secondaryButton;
	final LoadInfoAdapter adapter;

	LoadViewHolder(LoadInfoAdapter adapter) {
		this.adapter = adapter;
	}
}
