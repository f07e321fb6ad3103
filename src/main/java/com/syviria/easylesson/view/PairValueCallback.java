package com.syviria.easylesson.view;

/**
 * 成对key-value回调接口<br>
 */
public interface PairValueCallback {
	/**
	 * key-value回调
	 */
	public void onValuesChanged(int key, int value);
}
