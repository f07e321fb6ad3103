/*
 * Swaps the ClassDetailFragment loading dialog for one from AppUtils.createDialog, dismissing the
 * old one first so only one is held.
 */
package com.syviria.easylesson.view;

import com.syviria.easylesson.util.AppUtils;

class ClassDetailAltQueryRunnable implements Runnable {

	final ClassDetailFragment fragment;
	final int id;

	ClassDetailAltQueryRunnable(ClassDetailFragment f, int i) {
		fragment = f;
		id = i;
	}

	@Override
	public void run() {
		fragment.dismissLoading();
		fragment.loadingDialog = AppUtils.getInstance().createDialog(fragment.activity, fragment.getString(id));
	}

}
