/*
 * No-argument callback; it reports completion but not which member was removed.
 */
package com.syviria.easylesson.model;

/**
 * 移除班级成员完成时的监听
 * 
 */
public interface IRemoveClsMemberListener {
	public void onRemoveClsMemberCompleted();
}
