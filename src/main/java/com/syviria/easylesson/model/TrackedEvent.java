/*
 * Extends BaseEvent with a marker id, which print logs and the event key includes.
 */
package com.syviria.easylesson.model;

import android.util.Log;

/**
 * ClassName:TrackedEvent <br/>
 * Function: 追踪到Marker后触发的事件数据类<br/>
 */
public class TrackedEvent extends BaseEvent {
	private String mMarkerID = null;

	/**
	 * 
	 * mMarkerID.
	 * 
	 * @return MarkerID
	 */
	public String getMarkerID() {
		return mMarkerID;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.syviria.easylesson.model.BaseEvent#print()
	 */
	@Override
	public void print() {
		super.print();
		Log.v("EasyLessson", "mMarkerID:" + mMarkerID);
	}

	@Override
	public void setEventKeyID() {
		// The key joins event type and marker id with "+", for example "1+m7". Set the marker id
		// first, or the key ends in "null".
		mEventKeyID = mEventType + "+" + mMarkerID;
	}

	public void setMarkerID(String markerID) {
		mMarkerID = markerID;
	}
}
