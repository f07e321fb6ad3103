// Stand-in for SMSSDK (phone verification codes): no SMS is sent. getVerificationCode makes a
// random 4-digit code and writes it to the log (tag "SMSSDK") as the SMS would deliver it;
// submitVerificationCode checks against it and answers the registered handlers off the UI thread.
package cn.smssdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class SMSSDK {

	public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
	public static final int RESULT_COMPLETE = -1;
	public static final int RESULT_ERROR = 0;

	private static final String TAG = "SMSSDK";
	private static final List<EventHandler> handlers = new ArrayList<EventHandler>();
	/** codes sent, by country + phone */
	private static final HashMap<String, String> codes = new HashMap<String, String>();
	private static final Random random = new Random();

	public static void initSDK(Context context, String appKey, String appSecret) {
	}

	public static void registerEventHandler(EventHandler handler) {
		synchronized (handlers) {
			handlers.add(handler);
		}
	}

	public static void unregisterEventHandler(EventHandler handler) {
		synchronized (handlers) {
			handlers.remove(handler);
		}
	}

	public static void getVerificationCode(String country, String phone) {
		String code = String.valueOf(1000 + random.nextInt(9000));
		synchronized (codes) {
			codes.put(country + " " + phone, code);
		}
		Log.i(TAG, "SMS to +" + country + " " + phone + ": verification code " + code);
	}

	public static void submitVerificationCode(String country, String phone, String code) {
		String sent;
		synchronized (codes) {
			sent = codes.get(country + " " + phone);
		}
		final boolean ok = sent != null && sent.equals(code);
		final List<EventHandler> targets;
		synchronized (handlers) {
			targets = new ArrayList<EventHandler>(handlers);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (EventHandler h : targets) {
					if (ok) {
						h.afterEvent(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, null);
					} else {
						h.afterEvent(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR,
								new Throwable("wrong verification code"));
					}
				}
			}
		}).start();
	}
}
