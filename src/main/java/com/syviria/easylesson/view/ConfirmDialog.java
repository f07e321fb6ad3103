/*
 * A two-button confirmation dialog that cannot be cancelled; it reports the choice to an optional
 * IDialogCtrlListener and then closes. The layout is set in onCreate, so setTip works only after
 * the dialog has been shown once; earlier, tipView is still null.
 */
package com.syviria.easylesson.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.model.IDialogCtrlListener;

public class ConfirmDialog extends Dialog implements View.OnClickListener {

	private IDialogCtrlListener listener = null;
	private Context context = null;
	private TextView tipView = null;

	public ConfirmDialog(Context c) {
		super(c, R.style.Model_Dialog_Transparent);
		this.context = c;
		this.getWindow().setWindowAnimations(R.style.Model_Dialog_Transparent); // 设置窗口弹出动画
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);
	}

	private void findViews() {
		tipView = (TextView) findViewById(R.id.txt_tip);
		View btnConfirm = findViewById(R.id.btn_confirm);
		View btnCancel = findViewById(R.id.btn_cancel);
		btnConfirm.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
	}

	private void dismissIfShowing() {
		if (isShowing()) {
			dismiss();
		}
	}

	public void setTip(int res) {
		tipView.setText(res);
	}

	/**
	 * May be null or changed at any time; whichever listener is set at click time gets the
	 * callback.
	 */
	public void setListener(IDialogCtrlListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (v != null) {
			switch (v.getId()) {
			// The listener runs before dismissal, so the dialog is still showing during the
			// callback; with no listener, the button just closes the dialog.
			case R.id.btn_cancel:
				if (listener != null) {
					listener.onDialogBtnCancelClick();
				}
				dismissIfShowing();
				break;
			case R.id.btn_confirm:
				if (listener != null) {
					listener.onDialogBtnTrueClick();
				}
				dismissIfShowing();
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.dialog_ctrl_layout);

		findViews();
	}
}
