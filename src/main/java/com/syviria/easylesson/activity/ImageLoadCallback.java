/*
 * Callback that puts an asynchronously loaded bitmap into the ImageView it was requested for; the
 * stored activity is not used here.
 */
package com.syviria.easylesson.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.syviria.easylesson.model.ImgCallBack;

class ImageLoadCallback implements ImgCallBack {

	final SendMsgImgsActivity activity;
	
	ImageLoadCallback(SendMsgImgsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void resultImgCall(ImageView imageView, Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}

}
