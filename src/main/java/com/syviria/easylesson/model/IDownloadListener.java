/*
 * Reports download progress and success with a LoadInfor, and asks for refreshes of the queue
 * view.
 */
package com.syviria.easylesson.model;

public interface IDownloadListener {
	public void onDownLoading(LoadInfor info);
	public void onDownloadSuccessful(LoadInfor info);
	public void onUpdateQueueView();

}
