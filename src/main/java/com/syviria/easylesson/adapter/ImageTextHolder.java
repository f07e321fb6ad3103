package com.syviria.easylesson.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder tied to NameListAdapter. Both views start null.
 */
class ImageTextHolder {
	public ImageView arrowView;
	public TextView nameView;

	final NameListAdapter adapter;

	ImageTextHolder(NameListAdapter adapter) {
		this.adapter = adapter;
	}
}
