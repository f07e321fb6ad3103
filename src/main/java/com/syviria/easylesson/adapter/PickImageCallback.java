/*
 * Receives the loaded bitmap for one ImagePickAdapter position. It stores the bitmap in the
 * adapter's cache at that position and shows it in the given image view.
 */
package com.syviria.easylesson.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.syviria.easylesson.model.ImgCallBack;

public class PickImageCallback implements ImgCallBack
{
	final ImagePickAdapter owner;

	int position;

	public PickImageCallback(ImagePickAdapter imagePickAdapter, int position)
	{
		owner = imagePickAdapter;
		this.position = position;
	}

	@Override
	public void resultImgCall(ImageView iv, Bitmap currentBitmap)
	{
		owner.bitmaps[position] = currentBitmap;
		iv.setImageBitmap(currentBitmap);
	}
}
