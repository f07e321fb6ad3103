package com.syviria.easylesson.model;

/**下载回调接口
 *
 */
public interface InitAPKInterface {
	
	/** 更新进度条
	 */
	public void updateProgressBar(long completedSize, long apkSize);
	
	/** 下载完成
	 */
	public void downloadFinished();
	
	/** 下载失败
	 */
	public void downloadFailed();
}
