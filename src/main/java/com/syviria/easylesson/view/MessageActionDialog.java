/*
 * Reuses ConfirmDialog with itself as the button listener: confirming asks the MessagePushActivity
 * it was built with to delete one message, and cancelling adds nothing.
 */
package com.syviria.easylesson.view;

import android.os.Bundle;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.MessagePushActivity;
import com.syviria.easylesson.model.IDialogCtrlListener;

/**
 * 消息操作框<br>
 * Confirming deletes the message at the given index through MessagePushActivity.deleteMessage.
 */
public class MessageActionDialog extends ConfirmDialog implements IDialogCtrlListener {

	private MessagePushActivity activity = null;
	private int position = 0;

	public MessageActionDialog(MessagePushActivity activity, int position) {
		super(activity);
		this.activity = activity;
		// The index is fixed when the dialog is built, so confirming deletes whatever sits at that
		// index by then.
		this.position = position;
		setListener(this);
	}

	@Override
	public void onDialogBtnTrueClick() {
		activity.deleteMessage(position);
	}

	@Override
	public void onDialogBtnCancelClick() {
		// do nothing
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.txt_tip)).setText("确定要删除这条消息吗？");
	}
}
