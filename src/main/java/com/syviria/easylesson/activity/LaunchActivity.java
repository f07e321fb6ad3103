/*
 * Shows the splash layout, then either opens a book through LaunchBookTask using a GUID from a
 * VIEW intent, or sends message 1002 to LaunchHandler after splashDelay milliseconds. goToLogin,
 * goToNavigation and goToMenu each start their target and finish this activity, so it leaves the
 * back stack.
 */
package com.syviria.easylesson.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import cn.jpush.android.api.InstrumentedActivity;

import com.syviria.easylesson.R;
import com.umeng.analytics.MobclickAgent;

public class LaunchActivity extends InstrumentedActivity {

	private final long splashDelay = 100;
	Dialog progressDialog = null;

	public static boolean splashShown = false;

	private Handler handler = new LaunchHandler(this);

	/**
	 * Only ACTION_VIEW intents are read: a data URI whose query holds GUID=abc yields abc, and
	 * anything else yields null.
	 */
	private String parseGuid(Intent intent) {
		String guid = null;
		String action = intent.getAction();
		if (Intent.ACTION_VIEW.equals(action)) {
			Uri uri = intent.getData();
			if (uri != null) {
				guid = uri.getQueryParameter("GUID");
			}
		}
		return guid;
	}

	/**
	 * 调度浏览
	 */
	final void scheduleNavigation() {
		handler.sendEmptyMessageDelayed(1002, splashDelay);

	}

	final void goToLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		finish();
	}

	final void goToNavigation() {
		Intent intent = new Intent(this, NavigationActivity.class);
		startActivity(intent);
		finish();
	}

	final void goToMenu() {
		Intent intent = new Intent(this, MenuActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.activity_launch_layout);

		String guid = parseGuid(this.getIntent());
		// With a GUID, the delayed navigation message is not scheduled here.
		if ((guid != null)) {
			final LaunchBookTask launchBookTask = new LaunchBookTask(this);
			launchBookTask.execute(new String[] { guid });
		} else {
			scheduleNavigation();
		}
		MobclickAgent.updateOnlineConfig(this);	
	}

	@Override
	protected void onDestroy() {
		// progressDialog is dismissed, if showing, before super.onDestroy.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);		
		super.onResume();
	}
}
