/*
 * One no-argument callback, onSentInfo, which carries no data.
 */
package com.syviria.easylesson.model;

/**
 * 消息发送界面的监听
 * 
 */
public interface ISentMsgListener {
	public void onSentInfo();
}
