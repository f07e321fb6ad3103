/*
 * Adds a screen position, a size and an appearance type to BaseVideo, and shows or hides itself
 * through its context. responseEvent asks the context to show this video, and noResponseEvent asks
 * it to hide it. Both do nothing when mContext is not an ARInterface.
 */
package com.syviria.easylesson.model;

import android.util.Log;

import com.syviria.easylesson.constant.MXRConstant.APPEAR_TYPE;

/**
 * ClassName:Video2D
 * Function:二维视频数据模型
*/
public class Video2D extends BaseVideo {
	private Vector2D mPosition = null;
	private Size mSize = null;
	/**
	 * Defaults to DIRECTLY, and keeps its current value when setAppearType receives an unmapped
	 * number.
	 */
	private APPEAR_TYPE mAppearType = APPEAR_TYPE.DIRECTLY;

	private void hideVideo() {
		// A null context fails instanceof, so the call is skipped rather than throwing.
		if (mContext instanceof ARInterface) {
			((ARInterface) mContext).hideVideo(this);
		}
	}

	private void showVideo() {
		if (mContext instanceof ARInterface) {
			((ARInterface) mContext).showVideo(this);
		}
	}

	public APPEAR_TYPE getAppearType() {
		return mAppearType;
	}

	public Vector2D getPosition() {
		return mPosition;
	}

	public Size getSize() {
		return mSize;
	}

	@Override
	public void noResponseEvent() {
		hideVideo();
	}

	@Override
	public void print() {
		super.print();
		Log.v("EasyLessson", "mPosition:" + mPosition
				+ "|mSize:" + mSize + "|mAppearType:" + mAppearType);
	}

	@Override
	public void responseEvent() {
		showVideo();
	}

	public void setAppearType(int appearType) {
		// 0 maps to UP_DOWN, 1 to LEFT_RIGHT, 2 to FADE_IN_OUT and 3 to DIRECTLY. Any other int
		// leaves the type unchanged: setAppearType(2) followed by setAppearType(9) keeps
		// FADE_IN_OUT.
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

	public void setPosition(Vector2D pos) {
		mPosition = pos;
	}

	public void setSize(Size size) {
		mSize = size;
	}
}
