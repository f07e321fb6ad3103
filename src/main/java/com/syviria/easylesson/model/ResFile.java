/*
 * Plain data holder for one downloadable resource file: the address to fetch it from, the MD5 to
 * compare against, its size as a long and an integer state flag.
 */
package com.syviria.easylesson.model;

/**
 * 图书资源文件（下载列表中的一项）
 */
public class ResFile {
	private String url;			//文件地址
	private String md5;			//文件MD5
	private long size;			//文件大小
	private int fileState;		//文件状态，0为需要下载

	public int getFileState() {
		return fileState;
	}

	public String getMd5() {
		return md5;
	}

	public long getSize() {
		return size;
	}

	public String getUrl() {
		return url;
	}

	public void setFileState(int fileState) {
		this.fileState = fileState;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
