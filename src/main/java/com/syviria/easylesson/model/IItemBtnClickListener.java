/*
 * Passes the clicked view and its list position to the implementer.
 */
package com.syviria.easylesson.model;

import android.view.View;

/**
 * 点击列表 item 回调的方法
 * 
 */
public interface IItemBtnClickListener {
	  public void onItemBtnClickListener(View v, int position);
}
