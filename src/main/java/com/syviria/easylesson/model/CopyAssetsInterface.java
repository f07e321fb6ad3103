/*
 * Callback with one method for a finished asset copy and one for a failed copy.
 */
package com.syviria.easylesson.model;

public interface CopyAssetsInterface {
	/**
	 * 当复制完成后调用
	 */
	public abstract void onFinishCopyAssets();
	/**
	 * 当复制失败时调用
	 */
	public abstract void onFailedCopyAssets();
}
