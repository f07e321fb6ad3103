/*
 * Opens the picture panel by casting the owning adapter's context to SendMessageActivity. That
 * context must be such an activity, or the click throws.
 */
package com.syviria.easylesson.adapter;

import android.view.View;

import com.syviria.easylesson.activity.SendMessageActivity;

class SendMessageClickListener implements View.OnClickListener
{
	final PickedPicAdapter owner;

	SendMessageClickListener(PickedPicAdapter pickedPicAdapter)
	{
		owner = pickedPicAdapter;
	}

	@Override
	public void onClick(View v)
	{
		((SendMessageActivity) owner.context).showPicPanel();
	}
}
