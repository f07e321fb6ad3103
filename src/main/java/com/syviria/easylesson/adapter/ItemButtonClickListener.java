/*
 * Forwards a click to the owner's itemBtnClickListener with the index doubled. For example, index
 * 3 is reported as 6.
 */
package com.syviria.easylesson.adapter;

import android.view.View;

class ItemButtonClickListener implements View.OnClickListener
{
	final BookGridAdapter owner;

	final int index;

	ItemButtonClickListener(BookGridAdapter bookGridAdapter, int index)
	{
		owner = bookGridAdapter;
		this.index = index;
	}

	@Override
	public void onClick(View v)
	{
		owner.itemBtnClickListener.onItemBtnClickListener(v, index * 2);
	}
}
