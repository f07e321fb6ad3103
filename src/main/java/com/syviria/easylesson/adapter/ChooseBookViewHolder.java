/*
 * Holds the name text and check icon of one book choice row; both stay null until
 * ChooseBookAdapter.getView assigns them.
 */
package com.syviria.easylesson.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/** 
 * 按科目选择时的ViewHolder
 *  */
class ChooseBookViewHolder {
	/** Adapter的引用*/
	final ChooseBookAdapter adapter;
	
	/** 书籍名称*/
	public TextView bookName;
	
	/** 对号的图标*/
	public ImageView chooseIcon;

	ChooseBookViewHolder(ChooseBookAdapter adapter) {
		this.adapter = adapter;
		bookName = null;
		chooseIcon = null;
	}
}
