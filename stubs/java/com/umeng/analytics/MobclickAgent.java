// Stand-in for Umeng analytics' MobclickAgent: usage statistics are not sent anywhere (no-ops).
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String eventId) {
	}

	public static void updateOnlineConfig(Context context) {
	}
}
