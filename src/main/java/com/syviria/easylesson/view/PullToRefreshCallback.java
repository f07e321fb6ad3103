package com.syviria.easylesson.view;

/**
 * PullToRefreshView回调接口<br>
 */
public interface PullToRefreshCallback {
	/**
	 * 刷新
	 */
	public void onHeaderRefresh(PullToRefreshView view);
}
