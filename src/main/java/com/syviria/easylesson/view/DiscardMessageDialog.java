/*
 * Reuses ConfirmDialog with itself as the button listener: confirming finishes the activity given
 * to the constructor, cancelling adds nothing, and onCreate puts the fixed tip text into txt_tip.
 */
package com.syviria.easylesson.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.model.IDialogCtrlListener;

/**
 * 放弃编辑确认框<br>
 * Shown when leaving a screen with unsent content; confirming closes that screen.
 */
public class DiscardMessageDialog extends ConfirmDialog implements IDialogCtrlListener {

	private Activity activity = null;

	public DiscardMessageDialog(Activity activity) {
		super(activity);
		// Kept so the confirm button can finish it.
		this.activity = activity;
		setListener(this);
	}

	@Override
	public void onDialogBtnTrueClick() {
		activity.finish();
	}

	@Override
	public void onDialogBtnCancelClick() {
		// do nothing
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.txt_tip)).setText("消息尚未发送，确定要放弃吗？");
	}
}
