/*
 * Passes messages to ClassCreateFragment through a SoftReference, so queued messages neither keep
 * the fragment alive nor reach it after it is reclaimed.
 */
package com.syviria.easylesson.view;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

class ClassCreateHandler extends Handler {
	
	private SoftReference<ClassCreateFragment> fragmentRef = null;
	
	public ClassCreateHandler(ClassCreateFragment f) {
		super();
		this.fragmentRef = new SoftReference<ClassCreateFragment>(f);
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		ClassCreateFragment fragment = fragmentRef.get();
		if (null != fragment) {
			fragment.handleMessage(msg);
		}
	}

}
