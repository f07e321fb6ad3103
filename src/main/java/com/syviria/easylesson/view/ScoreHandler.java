/*
 * Forwards each message to a StudentScoreFragment held through a soft reference, and drops
 * messages once that reference has been cleared.
 */
package com.syviria.easylesson.view;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

class ScoreHandler extends Handler {

	private SoftReference<StudentScoreFragment> fragmentRef = null;

	public ScoreHandler(StudentScoreFragment fragment) {
		fragmentRef = new SoftReference<StudentScoreFragment>(fragment);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// A null here means the fragment was collected, so the message is ignored.
		StudentScoreFragment fragment = fragmentRef.get();
		if (null != fragment) {
			fragment.handleMessage(msg);
		}
	}
}
