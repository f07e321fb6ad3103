/*
 * Logs an error when loading class info fails; the stored fragment is not touched.
 */
package com.syviria.easylesson.view;

import com.syviria.easylesson.util.MxrLog;

class ClassDetailFailRunnable implements Runnable {

	final ClassDetailFragment fragment;

	ClassDetailFailRunnable(ClassDetailFragment f) {
		fragment = f;
	}

	@Override
	public void run() {
		MxrLog.error("--- Cls Info Failed---");
	}

}
