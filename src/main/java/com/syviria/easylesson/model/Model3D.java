/*
 * 3D model object bound to a marker ID. responseEvent passes the model to mContext's showModel
 * when that context implements ARInterface. print adds the marker ID after the base fields.
 */
package com.syviria.easylesson.model;

import android.util.Log;

/**
 *  3D模型ARObject类
 * 
 */
public class Model3D extends BaseModel{
	private String mMarkerID = null;
	
	private void hideModel(){
		
	}
	
	private void showModel(){
		if(mContext instanceof ARInterface){
			((ARInterface) mContext).showModel(this);
		}
	}
	
	public String getMarkerID() {
		return mMarkerID;
	}
	
	@Override
	public void noResponseEvent() {
		hideModel();
	}
	
	@Override
	public void print(){
		super.print();
		Log.v("EasyLessson", "mMarkerID:" + mMarkerID);
	}
	
	@Override
	public void responseEvent() {
		showModel();
	}
	
	public void setMarkerID(String markerID) {
		mMarkerID = markerID;
	}
	
}
