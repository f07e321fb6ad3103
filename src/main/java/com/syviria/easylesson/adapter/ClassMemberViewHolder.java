package com.syviria.easylesson.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 班级人员页的ViewHolder
 * */
class ClassMemberViewHolder {
	/** Adapter的引用 */
	final MemberManageAdapter adapter;
	
	/** 用户头像 */
	public ImageView avatar;
	/** 用户姓名 */
	public TextView userName;
	/** 用户学号 */
	public TextView userId;
	/** 选中判断图标 */
	public ImageView checkIcon;
	/** 加精标志 */
	public ImageView jinIcon;
	/** 用户学号的父布局 */
	public LinearLayout userIdLayout;
	
	/**
	 * All views start null. MemberManageAdapter.getView assigns them once per inflated row and
	 * keeps the holder in the row's tag.
	 */
	ClassMemberViewHolder(MemberManageAdapter adapter) {
		this.adapter = adapter;
	}
}
