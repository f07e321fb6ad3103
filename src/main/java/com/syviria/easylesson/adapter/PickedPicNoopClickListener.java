/*
 * A click listener whose body does nothing. PickedPicAdapter sets it on the hidden trailing slot
 * at position 9.
 */
package com.syviria.easylesson.adapter;

import android.view.View;

class PickedPicNoopClickListener implements View.OnClickListener
{
	final PickedPicAdapter owner;

	PickedPicNoopClickListener(PickedPicAdapter pickedPicAdapter)
	{
		owner = pickedPicAdapter;
	}

	@Override
	public void onClick(View v) { }
}
