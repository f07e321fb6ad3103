/*
 * Receives the loaded bitmap for one ImageFileAdapter position. It caches the bitmap in the
 * adapter's bitmaps array at that position, so later getView calls reuse it, and shows it in the
 * given view.
 */
package com.syviria.easylesson.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.syviria.easylesson.model.ImgCallBack;

class FileImageCallback implements ImgCallBack
{
	final ImageFileAdapter adapter;

	final int position;

	FileImageCallback(ImageFileAdapter imageFileAdapter, int position)
	{
		adapter = imageFileAdapter;
		this.position = position;
	}

	@Override
	public void resultImgCall(ImageView iv, Bitmap currentBitmap)
	{
		adapter.bitmaps[position] = currentBitmap;
		iv.setImageBitmap(currentBitmap);
	}
}
