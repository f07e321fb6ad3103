/*
 * Marker record with an integer ID, a JSON path, a resource path and a map of Button3D objects
 * keyed by each button's ID. pushButton3D adds a button or replaces one with the same ID, and
 * popButton3D removes by ID. toString appends the text of every stored button after the marker ID.
 */
package com.syviria.easylesson.model;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 标识类
 * 
 */
public class JSONMarker {
	private int mID = 0;
	private HashMap<String, Button3D> mButton3Ds = null;
	private String mJSONPath = null;
	private String mResourcePath = null;
	
	public JSONMarker(){
		mButton3Ds = new HashMap<String, Button3D>();
	}
	
	public HashMap<String, Button3D> getButton3Ds() {
		return mButton3Ds;
	}
	public String getJSONPath() {
		return mJSONPath;
	}
	
	public int getMarkerID() {
		return mID;
	}
	public String getResourcePath() {
		return mResourcePath;
	}
	
	/**
	 * Null or empty IDs are ignored, and removing an ID that is not present changes nothing.
	 */
	public void popButton3D(String id){
		if(!TextUtils.isEmpty(id)){
			mButton3Ds.remove(id);
		}
	}
	
	public void pushButton3D(Button3D button3D){
		// Buttons that are null or have a null or empty ID are dropped; a second button with the
		// same ID replaces the first.
		if(button3D != null && !TextUtils.isEmpty(button3D.getID())){
			if(mButton3Ds == null){
				mButton3Ds = new HashMap<String, Button3D>();
			}
			
			mButton3Ds.put(button3D.getID(), button3D);
		}
	}
	
	public void setJSONPath(String jSONPath) {
		mJSONPath = jSONPath;
	}
	
	public void setMarkerID(int id) {
		mID = id;
	}
	
	public void setResourcePath(String resourcePath) {
		mResourcePath = resourcePath;
	}
	
	@Override
	public String toString(){
		StringBuffer nBuffer = new StringBuffer();
		nBuffer.append("mID:");
		nBuffer.append(mID);
		if(mButton3Ds != null && mButton3Ds.size() > 0){
			Iterator<Map.Entry<String, Button3D>> ite = mButton3Ds.entrySet().iterator();
			if(ite != null){
				while(ite.hasNext()){
					Map.Entry<String, Button3D> entry = ite.next();
					if(entry != null && entry.getValue() instanceof Button3D){
						nBuffer.append("|****|");
						nBuffer.append(entry.getValue().toString());
					}
				}
			}
		}
		return nBuffer.toString();
	}
}
