/*
 * Routes messages to a ChapterSectionFragment held by SoftReference; once the fragment is
 * reclaimed, messages are dropped.
 */
package com.syviria.easylesson.view;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import java.lang.ref.SoftReference;

class ChapterSectionHandler extends Handler {
	
	private SoftReference<Fragment> fragmentRef = null;
	
	public ChapterSectionHandler(Fragment f) {
		super();
		this.fragmentRef = new SoftReference<Fragment>(f);
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Throws ClassCastException if the handler was built with another Fragment type.
		ChapterSectionFragment fragment = (ChapterSectionFragment) fragmentRef.get();
		if (null != fragment) {
			fragment.handleMessage(msg);
		}
	}

}
