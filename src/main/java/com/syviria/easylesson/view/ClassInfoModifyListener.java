/*
 * Confirming the dialog pops the back stack to leave ClassInfoModifyFragment; cancelling leaves
 * everything as it is.
 */
package com.syviria.easylesson.view;

import com.syviria.easylesson.model.IDialogCtrlListener;

class ClassInfoModifyListener implements IDialogCtrlListener {

	final ClassInfoModifyFragment fragment;

	ClassInfoModifyListener(ClassInfoModifyFragment f) {
		fragment = f;
	}

	@Override
	public void onDialogBtnTrueClick() {
		fragment.getFragmentManager().popBackStack();
	}

	@Override
	public void onDialogBtnCancelClick() {
		// do nothing
	}

}
