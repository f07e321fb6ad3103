/*
 * Reuses ConfirmDialog with itself as the button listener: confirming calls logout on the
 * SettingActivity it was built with, cancelling adds nothing, and onCreate sets the fixed tip
 * after ConfirmDialog's own setup.
 */
package com.syviria.easylesson.view;

import android.os.Bundle;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.SettingActivity;
import com.syviria.easylesson.model.IDialogCtrlListener;

/**
 * 注销确认框<br>
 * Confirming calls SettingActivity.logout.
 */
public class LogoutDialog extends ConfirmDialog implements IDialogCtrlListener {

	private SettingActivity activity = null;

	public LogoutDialog(SettingActivity activity) {
		super(activity);
		this.activity = activity;
		setListener(this);
	}

	@Override
	public void onDialogBtnTrueClick() {
		activity.logout();
	}

	@Override
	public void onDialogBtnCancelClick() {
		// do nothing
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.txt_tip)).setText("确定要注销当前账号吗？");
	}
}
