/*
 * Reuses ConfirmDialog with itself as the button listener: confirming passes its index to
 * notifyToBeContinued on the TeacherReceivedMsgActivity it was built with, and cancelling adds
 * nothing.
 */
package com.syviria.easylesson.view;

import android.os.Bundle;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.TeacherReceivedMsgActivity;
import com.syviria.easylesson.model.IDialogCtrlListener;

/**
 * 收件箱删除确认框<br>
 * Confirming hands the index to the inbox fragment, which deletes the stored message.
 */
public class MessageDeleteDialog extends ConfirmDialog implements IDialogCtrlListener {

	private TeacherReceivedMsgActivity activity = null;
	private int position = 0;

	public MessageDeleteDialog(TeacherReceivedMsgActivity activity, int position) {
		super(activity);
		this.activity = activity;
		// The index is fixed when the dialog is built, so confirming acts on whatever sits at that
		// index by then.
		this.position = position;
		setListener(this);
	}

	@Override
	public void onDialogBtnTrueClick() {
		activity.notifyToBeContinued(position);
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
