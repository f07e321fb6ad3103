/*
 * Mutable triple of float components that starts at zero and is set through the constructor or the
 * setters. For example, toString prints mX:1.0|mY:2.0|mZ:3.0 for (1, 2, 3).
 */
package com.syviria.easylesson.model;

/**
 * 三维向量（缩放、坐标、转角）
 */
public class Vector3D {

	private float mX = 0;
	private float mY = 0;
	private float mZ = 0;

	public Vector3D(){}
	public Vector3D(float x, float y, float z){
		mX = x;
		mY = y;
		mZ = z;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public float getZ() {
		return mZ;
	}

	public void setX(float x) {
		this.mX = x;
	}

	public void setY(float y) {
		this.mY = y;
	}

	public void setZ(float z) {
		this.mZ = z;
	}

	@Override
	public String toString() {
		return new StringBuffer().append("mX:").append(mX).append("|mY:").append(mY).append("|mZ:").append(mZ).toString();
	}

}
