/*
 * Holds the page number text of one row and its owning adapter.
 */
package com.syviria.easylesson.adapter;

import android.widget.TextView;

/**
 * 页码视图控件查找器
 */
class PageIndexViewHolder {

	TextView indexText;

	final PageIndexAdapter adapter;

	PageIndexViewHolder(PageIndexAdapter adapter) {
		this.adapter = adapter;
	}
}
