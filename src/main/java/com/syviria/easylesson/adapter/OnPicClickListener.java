package com.syviria.easylesson.adapter;

import android.view.View;
import android.widget.CheckBox;

/**
 * Receives a row click from the image picker, with the clicked view, its position and that row's
 * checkbox.
 */
public interface OnPicClickListener
{
	public abstract void onPicClick(View v, int position, CheckBox cb);
}
