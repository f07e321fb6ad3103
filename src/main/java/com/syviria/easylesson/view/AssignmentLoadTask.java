package com.syviria.easylesson.view;

import com.syviria.easylesson.util.AppUtils;

/**
 * @desc Task that shows a loading dialog with the given string resource.
 */
class AssignmentLoadTask implements Runnable {
	final AssignmentMainFragment owner;
	final int resourceId;

	AssignmentLoadTask(AssignmentMainFragment fragment, int resId) {
		owner = fragment;
		resourceId = resId;
	}

	@Override
	public void run() {
		// The previous loading dialog is dismissed first so only one stays open.
		owner.dismissLoadingDialog();
		owner.loadingDialog = AppUtils.getInstance().createDialog(
				owner.getActivity(), owner.getString(resourceId));
	}

}
