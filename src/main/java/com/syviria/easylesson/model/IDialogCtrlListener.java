/*
 * Implementers supply two no-argument handlers, one for each dialog button choice.
 */
package com.syviria.easylesson.model;

/**
 * 控制自定义Dialog的事件监听（点击确定和取消时回调此方法，进行后续操作）
 * 
 */
public interface IDialogCtrlListener {
	public void onDialogBtnTrueClick();
	public void onDialogBtnCancelClick();
}
