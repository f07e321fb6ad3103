/*
 * A title-only modal dialog with one confirm button. The constructor stores the title and turns
 * off cancelling; onCreate inflates the layout, writes the title and attaches the click listener,
 * and the confirm click dismisses the dialog.
 */
package com.syviria.easylesson.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.syviria.easylesson.R;

/**
 * 单按钮弹窗提示框<br>
 */
public class SingleButtonDialog extends Dialog implements View.OnClickListener {

	/** 标题文字 */
	private String title = null;

	/** 确定按钮 */
	private Button confirmButton = null;

	/**
	 * 构造函数
	 */
	public SingleButtonDialog(Context context, String title) {
		super(context, R.style.Model_Dialog_Transparent);
		this.title = title;
		// Back-key and outside-touch cancelling are both switched off, so the user closes it
		// through the confirm button.
		this.getWindow().setWindowAnimations(R.style.Model_Dialog_Transparent);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setCancelable(false);
		this.setCanceledOnTouchOutside(false);
	}

	/**
	 * 绑定UI<br>
	 */
	private void bindViews() {
		// Lookups succeed only after setContentView, which is why onCreate calls this after
		// inflating the layout.
		confirmButton = (Button) this.findViewById(R.id.btn_confirm);
		((TextView) this.findViewById(R.id.tv_title)).setText(title);
	}

	/**
	 * 关闭对话框<br>
	 */
	private void dismissIfShowing() {
		// Checking isShowing makes repeated clicks harmless.
		if (this.isShowing()) {
			this.dismiss();
		}
	}

	/**
	 * 绑定点击监听<br>
	 */
	public void bindClickListener() {
		// confirmButton is set in bindViews, so calling this before onCreate throws
		// NullPointerException.
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The dialog is the listener only for the confirm button; any other id is ignored.
		switch (v.getId()) {
			case R.id.btn_confirm:// 关闭
				dismissIfShowing();
				break;

			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_singlebutton_layout);
		this.bindViews();
		this.bindClickListener();
	}
}
