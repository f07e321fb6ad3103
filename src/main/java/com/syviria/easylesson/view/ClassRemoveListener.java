/*
 * On confirm, shows a class-removal loading dialog and asks ApiClient to remove fragment.classId
 * for fragment.userId, passing the fragment along with the call; cancel does nothing.
 */
package com.syviria.easylesson.view;

import com.syviria.easylesson.R;
import com.syviria.easylesson.model.IDialogCtrlListener;
import com.syviria.easylesson.util.ApiClient;

class ClassRemoveListener implements IDialogCtrlListener {

	final ClassDetailFragment fragment;

	ClassRemoveListener(ClassDetailFragment f) {
		fragment = f;
	}

	@Override
	public void onDialogBtnTrueClick() {
		fragment.showLoading(R.string.loading_remove_class);
		ApiClient.getInstance().removeClass(fragment.userId, fragment.classId, fragment);
	}

	@Override
	public void onDialogBtnCancelClick() {
		// do nothing
	}

}
