/*
 * On a long press, asks the fragment for the delete dialog of the message at position minus one,
 * and consumes the event.
 */
package com.syviria.easylesson.view;

import android.view.View;
import android.widget.AdapterView;

class ToBeContinuedLongClickListener implements AdapterView.OnItemLongClickListener
{

	final ToBeContinuedFragment fragment;

	ToBeContinuedLongClickListener(ToBeContinuedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		this.fragment.showDeleteDialog(position - 1);
		return true;
	}
}
