/*
 * Passes a row click from ImagePickAdapter to its OnPicClickListener, together with the row's
 * position and checkbox. Nothing happens when the adapter's paths or listener is null.
 */
package com.syviria.easylesson.adapter;

import android.view.View;
import android.widget.CheckBox;

class PicItemClickListener implements View.OnClickListener
{
	final ImagePickAdapter owner;

	int position;

	CheckBox checkBox;

	public PicItemClickListener(ImagePickAdapter imagePickAdapter, int position, CheckBox checkBox)
	{
		owner = imagePickAdapter;
		this.position = position;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(View v)
	{
		if (owner.paths != null)
		{
			if (owner.listener != null)
			{
				owner.listener.onPicClick(v, position, checkBox);
			}
		}
	}
}
