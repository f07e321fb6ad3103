// Stand-in for the JPush SDK's push entry point: no push service runs here. Pushes reach
// com.syviria.jpush.MyReceiver as broadcasts carrying the action and extra names below.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Set;

public class JPushInterface {

	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
	public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

	public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
	public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";
	public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";

	private static final String TAG = "JPush";
	private static boolean debug = false;

	public static void setDebugMode(boolean enable) {
		debug = enable;
	}

	/**
	 * Only logs; the JPush SDK starts its push service here.
	 */
	public static void init(Context context) {
		log("init");
	}

	/**
	 * Tags are taken as set: the callback gets 0.
	 */
	public static void setAliasAndTags(Context context, String alias, Set<String> tags,
			TagAliasCallback callback) {
		log("alias " + alias + ", tags " + tags);
		// Answers 0 at once on the calling thread; the SDK answers asynchronously.
		if (callback != null) {
			callback.gotResult(0, alias, tags);
		}
	}

	public static void stopPush(Context context) {
		log("push stopped");
	}

	public static void resumePush(Context context) {
		log("push resumed");
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	/**
	 * The SDK clears its shown notifications; this does nothing.
	 */
	public static void clearAllNotifications(Context context) {
	}

	public static void reportNotificationOpened(Context context, String msgId) {
		log("notification opened " + msgId);
	}

	private static void log(String msg) {
		if (debug) {
			Log.d(TAG, msg);
		}
	}
}
