/*
 * Single-method callback, where onRefreshNum takes no arguments and returns nothing.
 */
package com.syviria.easylesson.model;

public interface RefreshFamTeacher {
	/*
	 * 刷新名师堂列表总数
	 * */
	public void onRefreshNum();
}
