/*
 * Forwards a click to the adapter's itemBtnClickListener with the index position * 2 + 1, so
 * position 0 reports 1 and position 3 reports 7.
 */
package com.syviria.easylesson.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

	final BookGridAdapter adapter;
	final int position;
	
	ItemClickListener(BookGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		adapter.itemBtnClickListener.onItemBtnClickListener(v, position * 2 + 1);
	}
}
