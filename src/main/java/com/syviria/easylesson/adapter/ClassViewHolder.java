package com.syviria.easylesson.adapter;

import android.widget.TextView;

/**
 * 我的课堂时的ViewHolder
 *  */
class ClassViewHolder {
	/** Adapter的引用*/
	final ClassListAdapter3 adapter;
	
	/** 班级名称*/
	public TextView classNameText;
	
	/**
	 * classNameText stays null until ClassListAdapter3.getView assigns it.
	 */
	ClassViewHolder(ClassListAdapter3 adapter){
		this.adapter = adapter;
		this.classNameText = null;
	}
}
