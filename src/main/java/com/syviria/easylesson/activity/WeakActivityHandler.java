/*
 * Forwards each message to SearchActivity.handleMessage through a soft reference, so the handler
 * does not keep the activity strongly reachable, and drops messages once the reference is cleared.
 * The activity passed in must be a SearchActivity, or the cast throws ClassCastException.
 */
package com.syviria.easylesson.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

class WeakActivityHandler extends Handler {
	
	private SoftReference<Activity> activityRef = null;
	
	public WeakActivityHandler(Activity activity) {
		activityRef = new SoftReference<Activity>(activity);
	}
	
	@Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (activityRef.get() != null) {
        	((SearchActivity) activityRef.get()).handleMessage(msg);
        }
    }
	
}
