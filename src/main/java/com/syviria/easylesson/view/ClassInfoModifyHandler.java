/*
 * Delivers messages to ClassInfoModifyFragment held through a SoftReference, and drops them once
 * the fragment is reclaimed.
 */
package com.syviria.easylesson.view;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import java.lang.ref.SoftReference;

class ClassInfoModifyHandler extends Handler {
	
	private SoftReference<Fragment> fragmentRef = null;
	
	public ClassInfoModifyHandler(Fragment f) {
		super();
		this.fragmentRef = new SoftReference<Fragment>(f);
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Built with a plain Fragment, so any type other than ClassInfoModifyFragment throws
		// ClassCastException here.
		ClassInfoModifyFragment fragment = (ClassInfoModifyFragment) fragmentRef.get();
		if (null != fragment) {
			fragment.handleMessage(msg);
		}
	}

}
