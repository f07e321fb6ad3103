package com.syviria.easylesson.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/** 搜索结果列表的ViewHolder */
class StoreBookHolder {
	/** Adapter的引用 */
	final StoreBookAdapter adapter;
	/** 封面 */
	ImageView iconView;
	/** 书籍名称 */
	TextView titleView;
	/** 简介 */
	TextView descView;
	/** 大小 */
	TextView sizeView;
	/** 出版社 */
	TextView pressView;
	/** 下载状态按钮 */
	Button stateButton;
	/** 按钮所在区域 */
	View stubView;

	/**
	 * The views stay null until StoreBookAdapter.getView assigns them from the inflated row.
	 */
	StoreBookHolder(StoreBookAdapter adapter) {
		this.adapter = adapter;
	}
}
