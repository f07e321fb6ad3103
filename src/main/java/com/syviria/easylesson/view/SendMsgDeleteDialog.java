/*
 * Asks before deleting one sent message. The dialog acts as its own button listener and writes its
 * question into the base layout's tip view once created. On confirm it passes the position it was
 * built with to the host activity, and cancel does nothing.
 */
package com.syviria.easylesson.view;

import android.os.Bundle;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.TeacherReceivedMsgActivity;
import com.syviria.easylesson.model.IDialogCtrlListener;

/**
 * 发件箱删除确认框<br>
 * Confirming hands the index to the sent-box fragment, which deletes the message on the server.
 */
public class SendMsgDeleteDialog extends ConfirmDialog implements IDialogCtrlListener {

	private TeacherReceivedMsgActivity activity = null;
	private int position = 0;

	public SendMsgDeleteDialog(TeacherReceivedMsgActivity activity, int position) {
		super(activity);
		this.activity = activity;
		this.position = position;
		// Without this the base dialog's buttons would not reach the two callbacks below.
		setListener(this);
	}

	@Override
	public void onDialogBtnTrueClick() {
		activity.notifySendFragment(position);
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
