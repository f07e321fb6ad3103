/*
 * Extends BaseEvent with one action id, which is added to the event key and to the logged output.
 */
package com.syviria.easylesson.model;

import android.util.Log;

/**
 * @Description: 点击屏幕中出现在实体模型上的按钮的事件类
 * @FileName: TouchButtonEvent.java
 * @Package com.syviria.easylesson.model
 */
public class TouchButtonEvent extends BaseEvent {
	private String mActionID = null;

	public String getActionID() {
		return mActionID;
	}

	@Override
	public void print() {
		super.print();
		Log.v("EasyLessson", "mActionID:" + mActionID);
	}

	public void setActionID(String actionID) {
		mActionID = actionID;
	}

	@Override
	public void setEventKeyID() {
		// The key joins the inherited event type and the action id with "+": type 2 and id "a1"
		// give "2+a1". Call this after setActionID, because a null id produces "2+null".
		mEventKeyID = mEventType + "+" + mActionID;
	}
}
