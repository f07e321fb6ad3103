/*
 * Passes the clicked view with its group position and its item position within that group.
 */
package com.syviria.easylesson.model;

import android.view.View;

/**
 * 点击二级分组节点 回调的方法
 * 
 */
public interface IGroupItemBtnClickListener {
	  public void onItemBtnClickListener(View v, int groupPosition, int position);
}
