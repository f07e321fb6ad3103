/*
 * Result of one pooled download task: an error code that starts at 0, and the book GUID.
 */
package com.syviria.easylesson.model;

/**
 * 线程池中一个下载任务的结果。errorCode为0表示成功
 */
public class ThreadPoolFeedback {
	private int errorCode = 0;		//错误码
	private String guid;			//图书GUID

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}
}
