/*
 * One callback carries the result as a single String, whether one book or a batch was deleted.
 */
package com.syviria.easylesson.model;

/**
 * 删除书籍、删除多本书籍的监听（当本地书籍被删除之后，同时将书籍GUID组成的字符串通过此方法回调）/批量删除书籍的监听
 * 
 */
public interface IBookDeleteListener {
	public void onDeleteCompleted(String bookGuid);
	
}
