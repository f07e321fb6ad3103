package com.syviria.easylesson.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder tied to NameListAdapter. Both views start null.
 */
class ImageTextHolder {
	public ImageView avatarView;
	public TextView nameView;

	final NameListAdapter adapter;

	ImageTextHolder(NameListAdapter adapter) {
		this.adapter = adapter;
		avatarView = null;
		nameView = null;
	}
}
