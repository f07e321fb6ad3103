/*
 * Holds the cover, AR badge and name views of one bookstore grid row, filled in by
 * BookstoreAdapter.getView.
 */
package com.syviria.easylesson.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 书店GridView的ViewHolder
 * */
public class BookstoreViewHolder {
	/** Adapter的引用*/
	final BookstoreAdapter adapter;
	
	/** 封面*/
	ImageView cover;
	/** 表明是否是AR*/
	ImageView newIcon;
	/** 书籍名称*/
	TextView bookName;
	
	public BookstoreViewHolder(BookstoreAdapter adapter){
		this.adapter = adapter;
	}
}
