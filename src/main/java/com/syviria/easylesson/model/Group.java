/*
 * Holds one group of actions plus the settings that decide how it hands over to the next group: a
 * switch type, a delay and the ID of the next group. Actions are appended with pushAction to a
 * list created in the constructor. print logs the group's own fields first, then each action in
 * the order it was added.
 */
package com.syviria.easylesson.model;

import android.util.Log;

import com.syviria.easylesson.constant.MXRConstant;

import java.util.ArrayList;

public class Group {
	private MXRConstant.SWITCH_TYPE mSwitchType = MXRConstant.SWITCH_TYPE.EVENT;
	private String mGroupID = null;
	private float  mDelayTime = 0.0f;
	private String mNextGroup = null;
	private ArrayList<BaseAction> mActions = null;
	
	public Group(){
		mActions = new ArrayList<BaseAction>();
	}
	
	public ArrayList<BaseAction> getActions() {
		return mActions;
	}
	public float getDelayTime() {
		return mDelayTime;
	}
	public String getGroupID() {
		return mGroupID;
	}
	public String getNextGroup() {
		return mNextGroup;
	}
	public MXRConstant.SWITCH_TYPE getSwitchType() {
		return mSwitchType;
	}
	
	public void print(){
		Log.v("EasyLessson", "mGroupID:" + mGroupID
				+ "|mDelayTime:" + mDelayTime
				+ "|mSwitchType:" + mSwitchType
				+ "|mNextGroup:" + mNextGroup);
		if(mActions != null && mActions.size() > 0){
			for(BaseAction action : mActions){
				Log.v("EasyLessson", "************");
				action.print();
			}
		}
	}
	
	public void pushAction(BaseAction action){
		if(mActions != null){
			mActions.add(action);
		}
	}
	
	public void setDelayTime(float delayTime) {
		mDelayTime = delayTime;
	}
	
	public void setGroupID(String groupID) {
		mGroupID = groupID;
	}
	
	public void setNextGroup(String nextGroup) {
		mNextGroup = nextGroup;
	}
	
	/**
	 * Maps 0 to TIMER and 1 to EVENT; any other value leaves the current type as it is, so a new
	 * group stays EVENT.
	 */
	public void setSwitchType(int switchType) {
		switch(switchType){
		case 0:
			mSwitchType = MXRConstant.SWITCH_TYPE.TIMER;
			break;
		case 1:
			mSwitchType = MXRConstant.SWITCH_TYPE.EVENT;
			break;
		}
	}

}
