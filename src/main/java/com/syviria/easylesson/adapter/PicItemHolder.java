/*
 * Holds one picker row's image view and checkbox for ImagePickAdapter, so they are found once.
 */
package com.syviria.easylesson.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

class PicItemHolder
{
	final ImagePickAdapter owner;

	ImageView imageView;

	CheckBox checkBox;

	PicItemHolder(ImagePickAdapter imagePickAdapter)
	{
		owner = imagePickAdapter;
	}
}
