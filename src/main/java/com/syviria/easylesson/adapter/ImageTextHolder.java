package com.syviria.easylesson.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder tied to ClassListAdapter2. Both views start null.
 */
class ImageTextHolder {
	public ImageView avatarView;
	public TextView nameView;

	final ClassListAdapter2 adapter;

	ImageTextHolder(ClassListAdapter2 adapter) {
		this.adapter = adapter;
		avatarView = null;
		nameView = null;
	}
}
