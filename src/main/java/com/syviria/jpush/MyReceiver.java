/*
 * Receives JPush broadcasts and routes them by intent action: custom messages carry book notices,
 * forced logout or class removal; received notifications become listener callbacks; opened
 * notifications launch the menu or login screen. Listeners live in a static map keyed by event
 * name, shared by every receiver instance, and are managed through addListener and removeListener.
 * Actions not matched here are only logged.
 */
package com.syviria.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.syviria.easylesson.MXRApplication;
import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.LoginActivity;
import com.syviria.easylesson.activity.MenuActivity;
import com.syviria.easylesson.model.IMessageListener;
import com.syviria.easylesson.util.AppHelper;
import com.syviria.easylesson.util.AppUtils;
import com.syviria.easylesson.util.DatabaseHelper;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";

	public static boolean enabled = false;

	/**
	 * Created lazily by addListener and null until the first registration, so every dispatch
	 * checks for null before iterating.
	 */
	private static HashMap<String, IMessageListener> listeners;

	/**
	 * Formats every extra as a key/value line for the debug log, reading the notification id as an
	 * int and the connection flag as a boolean because those two extras are not strings.
	 */
	private static String bundleToString(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction()
				+ ", extras: " + bundleToString(bundle));

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            // The message body selects the command; the optional extras JSON may carry a bookName,
            // which stays empty when extras are missing, unparseable or lack that key.
            String content = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            String extrasJSON = bundle.getString(JPushInterface.EXTRA_EXTRA);
            String bookName ="";
            if(!TextUtils.isEmpty(extrasJSON)){
                try {
                    JSONObject jsonObject = new JSONObject(extrasJSON);
                    if (jsonObject != null && jsonObject.length() > 0) {
                        bookName = jsonObject.optString("bookName");
                    }
                } catch (JSONException ignored) {
                }
            }
            // "newBook" hands the book name to each registered listener; with no listeners the
            // message is dropped.
            if("newBook".equals(content)){
				if (listeners != null) {
					for (IMessageListener listener : listeners.values()) {
						listener.onReceiveInfo(bookName);
					}
				}
            }else if("logout".equals(content)){
                // Logout clears the stored user, the saved token and push delivery, then removes
                // the avatar folder, and only after that opens the login screen.
                DatabaseHelper.getInstance(context).logoutUser();
                AppHelper.getInstance().saveUserToken(context, "");
				JPushInterface.stopPush(context);
                //清空头像文件夹
                AppUtils.getInstance().deleteRecursively(new File(AppHelper.getInstance().getAvatarPath()));
                Intent intentLogin = new Intent(context, LoginActivity.class);
                // NEW_TASK is needed because the receiver's context is not an activity.
                intentLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentLogin);
				AppUtils.getInstance().showCustomToast(context, context.getString(R.string.login_error), 1000);
            }else if("removeClass".equals(content)){
                // "removeClass" only clears the stored department id; any other message body does
                // nothing.
                DatabaseHelper.getInstance(context).updateLoginDepId("");
            }

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

			dispatchNotification(context, bundle);

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户点击打开了通将跳到消息页面");
			// 打开自定义的Activity

			JPushInterface.reportNotificationOpened(context, bundle.getString(JPushInterface.EXTRA_MSG_ID));

			Intent i;
			// A login user id of "0" means no one is logged in, so the login screen opens instead
			// of the menu; either way the newMsg extra is set to true.
			if(!"0".equals(DatabaseHelper.getInstance(context).getLoginUserId())){
				i = new Intent(context, MenuActivity.class);
			}else{
				i = new Intent(context, LoginActivity.class);
			}
			Bundle mBundle = new Bundle();
			mBundle.putBoolean("newMsg",true);
			i.putExtras(mBundle);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);

		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.e(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
		} else {
			Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	/**
	 * Acts only when the extras JSON is non-empty. With title, content and url all non-empty, each
	 * listener gets onReceiveMsg; otherwise listeners get onReceiveInfo with "kctk" when the title
	 * is "KCTK" and "mxr" for anything else, including a missing title. With no listeners at all,
	 * the application is marked logged in instead. Unparseable JSON leaves all three fields null
	 * and falls into the second or third branch.
	 */
	private void dispatchNotification(final Context context, final Bundle bundle) {

		String extrasJSON = bundle.getString(JPushInterface.EXTRA_EXTRA);
		if (!TextUtils.isEmpty(extrasJSON)) {
			String messageTitle = null;
			String messageContent = null;
			String messageUrl = null;

			try {
				JSONObject jsonObject = new JSONObject(extrasJSON);
				if (jsonObject != null && jsonObject.length() > 0) {
					messageTitle = jsonObject.optString("messageTitle", "");
					messageContent = jsonObject.optString("messageContent", "");
					messageUrl = jsonObject.optString("messageUrl", "");
				}
			} catch (JSONException ignore) {

			}

			if (!TextUtils.isEmpty(messageTitle) && !TextUtils.isEmpty(messageContent) && !TextUtils.isEmpty(messageUrl)) {
				if (listeners != null) {
					for (IMessageListener listener : listeners.values()) {
						listener.onReceiveMsg(messageTitle, messageContent, messageUrl);
					}
				}
			} else if (listeners != null && listeners.size() > 0) {
				for (IMessageListener listener : listeners.values()) {
					if ("KCTK".equals(messageTitle)) {
						listener.onReceiveInfo("kctk");
					} else {
						listener.onReceiveInfo("mxr");
					}
				}
			} else{
				((MXRApplication)context.getApplicationContext()).setLoggedIn(true);
			}
		} 
	}

	/**
	 * Does nothing before the first registration; removing an unknown name is also a no-op.
	 */
	public static void removeListener(String eventName) {
		if (listeners != null) {
			listeners.remove(eventName);
		}
	}

	/**
	 * A second registration under the same event name replaces the first, so each name holds at
	 * most one listener.
	 */
	public static void addListener(String eventName, IMessageListener listener) {
		if (listeners == null) {
			listeners = new HashMap<String, IMessageListener>();
		}
		listeners.put(eventName, listener);
	}

}
