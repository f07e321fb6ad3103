/*
 * Reuses ConfirmDialog with itself as the button listener: confirming finishes the activity given
 * to the constructor, cancelling adds nothing, and onCreate writes the fixed tip into txt_tip.
 */
package com.syviria.easylesson.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.model.IDialogCtrlListener;

/**
 * 退出确认框<br>
 * Confirming closes the calling screen, which leaves the app.
 */
public class ExitDialog extends ConfirmDialog implements IDialogCtrlListener {

	private Activity activity = null;

	public ExitDialog(Activity activity) {
		super(activity);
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
		((TextView) findViewById(R.id.txt_tip)).setText("确定要退出吗？");
	}
}
