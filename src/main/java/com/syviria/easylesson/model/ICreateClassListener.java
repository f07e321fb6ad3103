/*
 * Signals completion only; the callback carries no data about the created class.
 */
package com.syviria.easylesson.model;

/**
 * 创建班级完成时的监听
 * 
 */
public interface ICreateClassListener {
	public void onCreateClassCompleted();
}
