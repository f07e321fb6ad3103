/*
 * Replaces the ClassInfoModifyFragment loading dialog with one built by AppUtils.createDialog from
 * string resource id, after dismissing the previous dialog.
 */
package com.syviria.easylesson.view;

import com.syviria.easylesson.util.AppUtils;

class ClassInfoModifyAltQueryRunnable implements Runnable {

	final ClassInfoModifyFragment fragment;
	final int id;

	ClassInfoModifyAltQueryRunnable(ClassInfoModifyFragment f, int i) {
		fragment = f;
		id = i;
	}

	@Override
	public void run() {
		fragment.dismissLoading();
		fragment.loadingDialog = AppUtils.getInstance().createDialog(fragment.activity, fragment.getString(id));
	}

}
