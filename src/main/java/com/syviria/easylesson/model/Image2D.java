/*
 * A 2D image object that shows itself when responseEvent fires and hides itself on
 * noResponseEvent. It does this by passing itself to mContext when that context implements
 * ARInterface; otherwise both calls do nothing. Position, size, resource path and appearance type
 * are plain settings, and the appearance is chosen from an integer code.
 */
package com.syviria.easylesson.model;

import android.util.Log;

import com.syviria.easylesson.constant.MXRConstant.APPEAR_TYPE;

/**
 * 2D 图像ARObject类
 * 
 */
public class Image2D extends BaseImage{
	private Vector2D mPosition = null;
	private Size mSize = null;
	private APPEAR_TYPE mAppearType = APPEAR_TYPE.DIRECTLY;
	private String mResourcePath = null;
	
	private void hideImage(){
		if(mContext instanceof ARInterface){
			((ARInterface) mContext).hideImage(this);
		}
	}
	
	private void showImage(){
		if(mContext instanceof ARInterface){
			((ARInterface) mContext).showImage(this);
		}
	}
	
	public APPEAR_TYPE getAppearType() {
		return mAppearType;
	}
	
	public Vector2D getPosition() {
		return mPosition;
	}
	
	public String getResourcePath() {
		return mResourcePath;
	}
	
	public Size getSize() {
		return mSize;
	}
	
	@Override
	public void noResponseEvent() {
		hideImage();
	}
	
	/**
	 * Prints position and size; either of them that is not set is printed as null.
	 */
	@Override
	public void print(){
		// Base fields are logged before this image's position, size and appearance type.
		super.print();
		Log.v("EasyLessson", "mPosition:" + mPosition
				+ "|mSize:" + mSize
				+ "|mAppearType:" + mAppearType);
	}
	
	@Override
	public void responseEvent() {
		showImage();
	}
	
	/**
	 * Codes 0 to 3 map to UP_DOWN, LEFT_RIGHT, FADE_IN_OUT and DIRECTLY. Any other value keeps the
	 * current type, which starts as DIRECTLY.
	 */
	public void setAppearType(int appearType) {
		switch (appearType) {
		case 0:
			mAppearType = APPEAR_TYPE.UP_DOWN;
			break;
		case 1:
			mAppearType = APPEAR_TYPE.LEFT_RIGHT;
			break;
		case 2:
			mAppearType = APPEAR_TYPE.FADE_IN_OUT;
			break;
		case 3:
			mAppearType = APPEAR_TYPE.DIRECTLY;
			break;
		}
	}
	
	public void setPosition(Vector2D position) {
		mPosition = position;
	}
	
	public void setResourcePath(String resourcePath) {
		mResourcePath = resourcePath;
	}
	
	public void setSize(Size size) {
		mSize = size;
	}
	
}
