/*
 * Asks the user about a new app version and acts on the choice. Confirming starts UpdateService
 * with the download URL and a tag naming the screen that opened the dialog. Cancelling only
 * dismisses, unless the host is MainManageActivity and versionInfo reports isNeedUpdate; then the
 * app is wound down through LoginActivity. The layout is inflated in onCreate, so view lookups
 * happen only once the dialog is first shown.
 */
package com.syviria.easylesson.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.LoginActivity;
import com.syviria.easylesson.activity.MainManageActivity;
import com.syviria.easylesson.activity.SettingActivity;
import com.syviria.easylesson.constant.MXRConstant;
import com.syviria.easylesson.model.VersionInfo;
import com.syviria.easylesson.service.UpdateService;
import com.syviria.easylesson.download.DownloadManager;

public class AppUpdateDialog extends Dialog implements View.OnClickListener {

	private Context context = null;
	private TextView contentView = null;
	private VersionInfo versionInfo = null;
	/**
	 * These values go out as the "startActivity" extra so UpdateService can tell which screen
	 * opened the dialog.
	 */
	private final int sourceMain = 0;
	private final int sourceSetting = 1;

	public AppUpdateDialog(Context context, VersionInfo version) {
		super(context, R.style.Model_Dialog_Transparent);

		this.context = context;
		this.versionInfo = version;

		this.getWindow().setWindowAnimations(R.style.Model_Dialog_Transparent); // 设置窗口弹出动画
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Back key and outside touches cannot close the dialog, so the user must press one of the
		// two buttons.
		this.setCancelable(false);
		this.setCanceledOnTouchOutside(false);
	}

	private void initViews() {
		View btnConfirm = findViewById(R.id.btn_confirm);
		View btnCancel = findViewById(R.id.btn_cancel);
		btnConfirm.setOnClickListener(this);
		btnCancel.setOnClickListener(this);

		contentView = (TextView) findViewById(R.id.tv_content);
		contentView.setText(R.string.new_app);
	}

	private void dismissIfShowing() {
		if (isShowing()) {
			dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == null) {
			return;
		}
		switch (v.getId()) {
			case R.id.btn_confirm:
				dismissIfShowing();
				Intent updateIntent = new Intent(context, UpdateService.class);
				updateIntent.putExtra("url", versionInfo.getAppUrl());
				// The host Context picks the source tag; any other Context sends the intent with
				// no "startActivity" extra at all.
				if (context instanceof MainManageActivity) {
					updateIntent.putExtra("startActivity", sourceMain);
				} else if (context instanceof SettingActivity) {
					updateIntent.putExtra("startActivity", sourceSetting);
				}
				context.startService(updateIntent);
				break;
			case R.id.btn_cancel:
				// Only an update flagged as needed, offered from the main screen, blocks a plain
				// cancel. Downloads are cleared, LoginActivity is started with "finish" true, and
				// the host activity is finished before the dialog closes.
				if (context instanceof MainManageActivity && versionInfo.isNeedUpdate()) {
					// 重新检测更新，只能确认更新或退出
					MXRConstant.exist = true; // 将要退出应用
					DownloadManager.getInstance(context).clearAll();
					final Intent intent = new Intent(context, LoginActivity.class);
					intent.putExtra("finish", true);
					context.startActivity(intent);
					// The cast holds because the instanceof check above already matched
					// MainManageActivity.
					Activity a = (Activity) context;
					a.finish();
				}
				dismissIfShowing();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.dialog_download_app_layout);

		initViews();
	}
}
