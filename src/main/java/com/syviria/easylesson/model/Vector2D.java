/*
 * Mutable pair of float coordinates that starts at 0,0. For example, toString prints mX:1.0|mY:2.0
 * for the vector (1, 2).
 */
package com.syviria.easylesson.model;

/**
 * 二维向量（位置、屏幕坐标）
 */
public class Vector2D {

	private float mX = 0;
	private float mY = 0;

	public Vector2D(){}
	public Vector2D(float x, float y){
		mX = x;
		mY = y;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public void setX(float x) {
		this.mX = x;
	}

	public void setY(float y) {
		this.mY = y;
	}

	@Override
	public String toString() {
		return new StringBuffer().append("mX:").append(mX).append("|mY:").append(mY).toString();
	}

}
