/*
 * Modal dialog that asks the user to confirm a download and is titled with a mobile-network
 * warning string. The layout is inflated in onCreate and its two buttons are wired there. Confirm
 * and cancel each dismiss the dialog first and then report the choice to the supplied callback.
 */
package com.syviria.easylesson.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.model.DownloadInterface;

/**
 * This class is a dialog to remind user to confirm the download.
 */
public class DownloadConfirmDialog extends Dialog implements
		android.view.View.OnClickListener {
	private Context context = null;
	private DownloadInterface downloadCallback = null;

	public DownloadConfirmDialog(Context context, DownloadInterface callback) {
		super(context, R.style.Model_Dialog_Transparent);
		this.context = context;
		this.downloadCallback = callback;
		getWindow().setWindowAnimations(R.style.Model_Dialog_Transparent);
		// requestWindowFeature has to run before the content view is set, which happens later in
		// onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Both the back key and outside touches are disabled, so the user leaves only through one
		// of the two buttons.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}

	/**
	 * @desc Initialize views.
	 */
	private void initViews() {
		// These ids come from the layout set in onCreate, so initViews must run after
		// setContentView or the lookups return null.
		View confirmButton = findViewById(R.id.btn_confirm);
		View cancelButton = findViewById(R.id.btn_cancel);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText(context
				.getString(R.string.network_2g_3g));
	}

	/**
	 * @desc Dismiss current dialog.
	 */
	private void dismissDialog() {
		if (isShowing())
			dismiss();
	}

	@Override
	public void onClick(View view) {
		if (view == null)
			return;
		// Clicks on any other view id fall through the switch with no effect.
		switch (view.getId()) {
		case R.id.btn_confirm:
			dismissDialog();
			// The callback is never null-checked, so the constructor must receive a non-null one
			// or a button tap throws.
			downloadCallback.clickConfirmButton();
			break;

		case R.id.btn_cancel:
			dismissDialog();
			downloadCallback.clickCancelButton();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.dialog_book_download_layout);
		initViews();
	}
}
