/*
 * Modal dialog that announces a pushed message with its title and body. Confirm builds a request
 * URL from the message URL and the logged-in user's id and real name. If the host is the main
 * management screen, it clears that screen's new-message flag. It then starts the message content
 * activity and dismisses itself. Cancel only dismisses the dialog.
 */
package com.syviria.easylesson.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.MainManageActivity;
import com.syviria.easylesson.activity.MessagePushContentActivity;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ServiceClient;

/**
 * This class is a dialog to show a new message notification.
 */
public class NewMessageDialog extends Dialog implements View.OnClickListener {
	private Context context = null;
	private TextView titleView = null;
	private TextView contentView = null;
	private Button confirmButton = null;
	private String title = null;
	private String content = null;
	private String url = null;

	public NewMessageDialog(Context context, String title, String content,
			String url) {
		super(context, R.style.Model_Dialog_Transparent);
		this.context = context;
		this.title = title;
		this.content = content;
		this.url = url;
		getWindow().setWindowAnimations(R.style.Model_Dialog_Transparent);
		// This must run before setContentView, which onCreate calls later.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}

	/**
	 * @desc Initialize views.
	 */
	private void initViews() {
		// The title and body are copied into the views only here, after the layout is inflated in
		// onCreate.
		titleView = (TextView) findViewById(R.id.tv_msg_title);
		contentView = (TextView) findViewById(R.id.tv_content);
		titleView.setText(title);
		contentView.setText(content);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		View cancelButton = findViewById(R.id.btn_cancel);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	/**
	 * @desc Dismiss current dialog.
	 */
	private void dismissDialog() {
		if (isShowing())
			dismiss();
	}

	/**
	 * @desc Open new message web page.
	 */
	private void openMessage() {
		Intent intent = new Intent();
		intent.setClass(context, MessagePushContentActivity.class);
		// The user id and real name are read from the local database at the moment of the tap, not
		// when the dialog is built.
		DatabaseHelper databaseHelper = DatabaseHelper.getInstance(context);
		String userId = databaseHelper.getLoginUserId();
		String userName = databaseHelper.getLoginRealName();
		// The URL is passed under the key "MessageUrl"; the started activity has to read that same
		// key.
		intent.putExtra("MessageUrl",
				ServiceClient.getInstance().buildRequestUrl(url, userId,
						userName));
		// Hosts other than MainManageActivity skip this step and keep their flag.
		if (context instanceof MainManageActivity) {
			((MainManageActivity) context).clearNewMsgFlag();
		}
		// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, which is
		// not set here, so the context is expected to be an Activity.
		context.startActivity(intent);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_confirm:
			// The activity is launched before the dialog dismisses, so the context is used while
			// the dialog still shows.
			openMessage();
			dismissDialog();
			break;
		case R.id.btn_cancel:
			dismissDialog();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.dialog_new_message_layout);
		initViews();
	}
}
