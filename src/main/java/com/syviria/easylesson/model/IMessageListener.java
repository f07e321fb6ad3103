/*
 * Delivers either a titled message with an extras string, or a single info string.
 */
package com.syviria.easylesson.model;

/**
 * 消息接收监听
 * 
 */
public interface IMessageListener {
	public void onReceiveMsg(String title, String message, String extras);
	public void onReceiveInfo(String info);
}
