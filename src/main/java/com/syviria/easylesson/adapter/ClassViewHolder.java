package com.syviria.easylesson.adapter;

import android.widget.TextView;

/**
 * 我的课堂时的ViewHolder
 *  */
class ClassViewHolder {
	/** Adapter的引用*/
	final MyClassListAdapter adapter;
	
	/** 班级名称*/
	public TextView classNameText;
	
	/**
	 * classNameText stays null until MyClassListAdapter.getView assigns it.
	 */
	ClassViewHolder(MyClassListAdapter adapter){
		this.adapter = adapter;
	}
}
