/*
 * Holds the image and two buttons of one BookGridAdapter row; all three stay null until that
 * adapter fills them.
 */
package com.syviria.easylesson.adapter;

import android.widget.Button;
import android.widget.ImageView;

class ItemButtonHolder {
	public ImageView imageView;
	public Button firstButton;
	public Button secondButton;
	
	final BookGridAdapter adapter;
	
	ItemButtonHolder(BookGridAdapter adapter) {
		this.adapter = adapter;
		imageView = null;
		firstButton = null;
		secondButton = null;
	}
}
