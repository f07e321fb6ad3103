/*
 * Extends BaseEvent with an action id and a collider name. Both go into the event key, but print
 * logs only the action id.
 */
package com.syviria.easylesson.model;

import android.util.Log;

/**
 * ClassName:TouchModelEvent
 * Function: 对辅助标识物实体模型进行触碰事件的数据模型
 * @FileName: TouchModelEvent.java
 * @Package com.syviria.easylesson.model
 */
public class TouchModelEvent extends BaseEvent {
	private String mActionID = null;
	private String mColliderName = null;

	public String getActionID() {
		return mActionID;
	}

	public String getColliderName() {
		return mColliderName;
	}

	@Override
	public void print() {
		super.print();
		Log.v("EasyLessson", "mActionID:" + mActionID);
	}

	public void setActionID(String actionID) {
		mActionID = actionID;
	}

	public void setColliderName(String colliderName) {
		mColliderName = colliderName;
	}

	@Override
	public void setEventKeyID() {
		// The key joins event type, action id and collider name with "+", for example
		// "3+act+Cube". Set both fields before calling this, since an unset one appears as "null"
		// in the key.
		mEventKeyID = mEventType + "+" + mActionID + "+" + mColliderName;
	}
}
