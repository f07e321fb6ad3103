/*
 * A single no-argument call that asks the implementer to display an old-book dialog.
 */
package com.syviria.easylesson.model;

/**
 * Model层接口
 * 
 */
public interface IOldBookInterface {
	public void showOldBookDialog();
}
