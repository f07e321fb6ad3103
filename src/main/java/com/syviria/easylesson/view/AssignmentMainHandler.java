/*
 * Forwards each message to an AssignmentMainFragment reached through a soft reference, and drops
 * messages once the garbage collector has cleared that reference.
 */
package com.syviria.easylesson.view;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import java.lang.ref.SoftReference;

class AssignmentMainHandler extends Handler {
	
	private SoftReference<Fragment> fragmentRef = null;
	
	public AssignmentMainHandler(Fragment fragment) {
		fragmentRef = new SoftReference<Fragment>(fragment);
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The constructor accepts any Fragment, but this cast throws ClassCastException unless the
		// stored fragment is an AssignmentMainFragment.
		AssignmentMainFragment fragment = ((AssignmentMainFragment)fragmentRef.get());
		if (null != fragment) {
			fragment.handleMessage(msg);
		}
	}
}
