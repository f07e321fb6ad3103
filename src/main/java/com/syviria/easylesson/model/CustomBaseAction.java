/*
 * Wraps a BaseAction together with an action count; the static isNull decides whether a wrapper
 * carries anything.
 */
package com.syviria.easylesson.model;

public class CustomBaseAction {
	private BaseAction mBaseAction = null;
	private int mActionsCount = 0;
	public CustomBaseAction(BaseAction baseAction,int count){
		mBaseAction = baseAction;
		mActionsCount = count;
	}
	public int getActionsCount() {
		return mActionsCount;
	}
	public BaseAction getBaseAction() {
		return mBaseAction;
	}
	public void setActionsCount(int actionsCount) {
		this.mActionsCount = actionsCount;
	}
	public void setBaseAction(BaseAction baseAction) {
		this.mBaseAction = baseAction;
	}
	
	/**
	 * Returns true for a null wrapper, or for one whose action is null and whose count is 0 or
	 * less. A null action with count 3 gives false, and so does an action with count 0.
	 */
	public static boolean isNull(CustomBaseAction customBaseAction){
		if(customBaseAction == null){
			return true;
		}
		if(customBaseAction.getBaseAction()!=null || customBaseAction.getActionsCount() >0){
			return false;
		}
		return true;
	}
}
