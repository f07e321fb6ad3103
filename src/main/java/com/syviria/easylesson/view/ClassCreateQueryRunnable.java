/*
 * Dismisses the fragment's current loading dialog, then shows a new one through
 * AppUtils.showDialog with the text of string resource id.
 */
package com.syviria.easylesson.view;

import com.syviria.easylesson.util.AppUtils;

class ClassCreateQueryRunnable implements Runnable {

	final ClassCreateFragment fragment;
	final int id;

	ClassCreateQueryRunnable(ClassCreateFragment f, int i) {
		fragment = f;
		id = i;
	}

	@Override
	public void run() {
		fragment.dismissLoading();
		fragment.loadingDialog = AppUtils.getInstance().showDialog(fragment.activity, fragment.getString(id));
	}

}
