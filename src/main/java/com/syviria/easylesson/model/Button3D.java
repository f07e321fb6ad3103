/*
 * Extends BaseButton with the data for a button placed in the AR view: a marker ID, scale,
 * position and rotation vectors, a resource URL and a new-UGC flag, all set through setters. When
 * responseEvent fires, the button adds itself to its context, but only when that context
 * implements ARInterface. noResponseEvent does nothing.
 */
package com.syviria.easylesson.model;

import android.util.Log;

/**
 * 自定义的3d按钮
 * 
 */
public class Button3D extends BaseButton {
    /** markerID **/
    private String mMarkerID = null;
    /** 书写Scale **/
    private Vector3D mScale = null;
    /** 书写Position **/
    private Vector3D mPosition = null;
    /** 书写Rotation **/
    private Vector3D mRotation = null;
    /** 加载网络资源的URL **/
    private String mUrl = null;
    /** 是否是新的UGC **/
    private boolean mIsNewUGC = false;

    /**
     * 将按钮添加到AR界面
     */
    private void showButton() {
        // mContext comes from BaseButton. Any other context type makes this call a silent no-op,
        // so the button is added only to an ARInterface host.
        if (mContext instanceof ARInterface) {
            ((ARInterface) mContext).addView(this);
        }
    }

    public String getMarkerID() {
        return mMarkerID;
    }

    public Vector3D getPosition() {
        return mPosition;
    }

    public Vector3D getRotation() {
        return mRotation;
    }

    public Vector3D getScale() {
        return mScale;
    }

    /**
     * Always returns the constant "custom", whatever URL or marker is set.
     */
    public String getSource() {
        return "custom";
    }

    public String getUrl() {
        return mUrl;
    }

    public boolean isNewUGC() {
        return mIsNewUGC;
    }

    @Override
    public void noResponseEvent() {

    }

    @Override
    public void print() {
        super.print();
        // Prints scale, position and rotation; any of them that is not set is printed as null.
        Log.v("EasyLessson", "mMarkerID:" + mMarkerID + "|mScale:"
                + mScale + "|mPosition:" + mPosition
                + "|mRotation:" + mRotation);
    }

    @Override
    public void responseEvent() {
        showButton();
    }

    public void setIsNewUGC(boolean isNewUGC) {
        this.mIsNewUGC = isNewUGC;
    }

    public void setMarkerID(String markerID) {
        this.mMarkerID = markerID;
    }

    public void setPosition(Vector3D position) {
        this.mPosition = position;
    }

    public void setRotation(Vector3D rotation) {
        this.mRotation = rotation;
    }

    public void setScale(Vector3D scale) {
        this.mScale = scale;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }
}
