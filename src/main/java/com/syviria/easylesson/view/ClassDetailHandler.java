/*
 * Hands messages to ClassDetailFragment through a SoftReference; once the fragment has been
 * reclaimed, the message is dropped instead of delivered.
 */
package com.syviria.easylesson.view;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

class ClassDetailHandler extends Handler {
	
	private SoftReference<ClassDetailFragment> fragmentRef = null;
	
	public ClassDetailHandler(ClassDetailFragment f) {
		super();
		this.fragmentRef = new SoftReference<ClassDetailFragment>(f);
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		ClassDetailFragment fragment = fragmentRef.get();
		if (null != fragment) {
			fragment.handleMessage(msg);
		}
	}

}
