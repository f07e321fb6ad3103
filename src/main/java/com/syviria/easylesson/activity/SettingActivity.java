/*
 * Settings screen that sends clicks on the back, feedback, about, new-version and logout rows to
 * one handler, and starts a version check as soon as it is created. checkVersion runs
 * SettingVersionLoadTask on a new thread only when a network is active; otherwise it shows the
 * network error prompt. Every dialog the screen opens is stored in the single dialog field, and
 * most of the methods that open one dismiss the dialog already showing first. The package-visible
 * fields versionInfo, newVersionText, stopped and handler can be read and written by other classes
 * in this package.
 */
package com.syviria.easylesson.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.syviria.easylesson.MXRApplication;
import com.syviria.easylesson.R;
import com.syviria.easylesson.model.VersionInfo;
import com.syviria.easylesson.util.AppHelper;
import com.syviria.easylesson.util.AppUtils;
import com.syviria.easylesson.util.ServiceClient;
import com.syviria.easylesson.view.AboutDialog;
import com.syviria.easylesson.view.AppUpdateDialog;
import com.syviria.easylesson.view.LogoutDialog;
import com.syviria.easylesson.view.SingleButtonDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.TreeSet;

public class SettingActivity extends Activity implements View.OnClickListener {
	/**
	 * Time of the last accepted click in milliseconds. Because it starts at 0, the first click
	 * always passes the 400 ms check in onClick.
	 */
	private long lastClickTime = 0;
	private Button logoutButton = null;
	private Button backButton = null;
	/**
	 * The one dialog this screen tracks. Each show method replaces it, and onDestroy dismisses it.
	 */
	private Dialog dialog = null;
	private LinearLayout feedbackLayout = null;
	private LinearLayout newVersionLayout = null;
	private LinearLayout aboutLayout = null;
	private final int defaultType = 1;
	TextView newVersionText = null;
	private TextView settingText = null;
	VersionInfo versionInfo = null;
	/**
	 * True between onStop and the next onResume.
	 */
	boolean stopped = false;
	Handler handler = new SettingVersionHandler(this);
	
	/**
	 * Ignores null or empty messages. Otherwise it dismisses the current dialog and shows the
	 * message in a SingleButtonDialog.
	 */
	final void showMessage(String message){
		if(TextUtils.isEmpty(message) || this == null){
			return;
		}
		dismissCurrentDialog();
		dialog = new SingleButtonDialog(this, message);
		dialog.show();
	}

	private void initViews() {
		settingText = (TextView) findViewById(R.id.tv_setting);
		feedbackLayout = (LinearLayout) findViewById(R.id.ll_feed_back);
		aboutLayout = (LinearLayout) findViewById(R.id.ll_about_iyike);
		backButton = (Button) findViewById(R.id.btn_teacher_setting_back);
		logoutButton = (Button) findViewById(R.id.btn_edit_account_logout);
		newVersionLayout = (LinearLayout) findViewById(R.id.ll_new_version);
		newVersionText = (TextView) findViewById(R.id.tv_new_version);
	}

	private void bindListeners() {
		feedbackLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		newVersionLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		// Only the title text gets a long-click listener, and that listener is built with this
		// activity.
		settingText.setOnLongClickListener(new SettingVersionLongClickListener(this));
	}

	private void showAboutDialog() {
		dismissCurrentDialog();
		if (SettingActivity.this != null) {
			dialog = new AboutDialog(SettingActivity.this);
			dialog.show();
		}
	}

	private void checkVersion() {
		if (ServiceClient.getInstance().getActiveNetwork(this) != null) {
			new Thread(new SettingVersionLoadTask(this)).start();
		} else {
			showPromptDialog(getString(R.string.network_error));
		}
	}

	/**
	 * Marks the application as pending, clears the stored invite code by saving an empty string,
	 * and deletes the avatar path with everything under it. It then stops push delivery and closes
	 * this screen.
	 */
	public void logout() {
		((MXRApplication) getApplication()).setPending(true);
		AppHelper.getInstance().saveInviteCode(SettingActivity.this, "");
		AppUtils.getInstance().deleteRecursively(new File(AppHelper.getInstance().getAvatarPath()));
		new TreeSet<String>();
		JPushInterface.stopPush(getApplicationContext());
		finish();
	}

	public void showVersionDialog(VersionInfo versionInfo) {
		dismissCurrentDialog();
		if (SettingActivity.this != null) {
		    dialog = new AppUpdateDialog(SettingActivity.this, versionInfo);
		    dialog.show();
		}
	}

	public void showPromptDialog(String message) {
		if (!TextUtils.isEmpty(message)) {
			dismissCurrentDialog();
			dialog = AppUtils.getInstance().showDialog(SettingActivity.this, message);
		}
	}

	public void showLogoutDialog() {
		dialog = new LogoutDialog(SettingActivity.this);
		dialog.show();
	}

	public void dismissCurrentDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// A click within 400 ms of the last accepted one is dropped; for example, with clicks at
		// t=1000 and t=1300, only the first runs. The timestamp is set before the null check, so a
		// null view still restarts the 400 ms window.
		if ((System.currentTimeMillis() - lastClickTime) < 400) {
			return;
		}
		lastClickTime = System.currentTimeMillis();
		if (v == null) {
			return;
		}
		int id = v.getId();
		switch (id) {
		case R.id.btn_teacher_setting_back:
			finish();
			break;
		case R.id.ll_feed_back:
			startActivity(new Intent(SettingActivity.this, AboutActivity.class));
			break;
		case R.id.ll_about_iyike:
			showAboutDialog();
			break;
		case R.id.ll_new_version:
			// The update dialog opens only when versionInfo holds a non-empty app URL and no
			// update is already running.
			if (versionInfo == null || TextUtils.isEmpty(versionInfo.getAppUrl())) {
				return;
			}
			if(AppHelper.getInstance().isUpdating(this)){
				return;
			}
			showVersionDialog(versionInfo);
			break;
		case R.id.btn_edit_account_logout:
			showLogoutDialog();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_setting_layout);
		initViews();
		bindListeners();
		// Runs after the views are found and bound, so a prompt dialog can appear over a complete
		// layout.
		checkVersion();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing the dialog here keeps it from staying attached to the window of the destroyed
		// activity.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		stopped = false;
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		stopped = true;
	}
}
