/*
 * A single callback that receives nothing but the index of the clicked message row.
 */
package com.syviria.easylesson.model;

/**
 * 消息列表 item 点击事件监听（将被点击消息的角标通过此方法回调）
 * 
 */
public interface IMessageClickListener {
	public void onMsgItemClick(int position);
}
