/*
 * Holds one file row's image, name and count views, so ImageFileAdapter can bind them without
 * repeated lookups.
 */
package com.syviria.easylesson.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FileItemHolder
{
	final ImageFileAdapter owner;

	ImageView photoView;

	TextView nameView;

	TextView countView;

	FileItemHolder(ImageFileAdapter imageFileAdapter)
	{
		owner = imageFileAdapter;
	}
}
