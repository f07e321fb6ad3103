package com.syviria.easylesson.model;

import android.graphics.Bitmap;
import android.widget.ImageView;

/** 图片回调接口
 *
 */
public interface ImgCallBack {
	
	/** 设置图片
	 */
	public void resultImgCall(ImageView imgView, Bitmap bitmap);
}
