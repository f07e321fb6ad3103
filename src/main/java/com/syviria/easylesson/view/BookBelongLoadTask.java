/*
 * Closes the fragment's current loading dialog, then stores a new one from AppUtils.createDialog,
 * titled with the string resource given at construction, so the fragment tracks only one dialog.
 */
package com.syviria.easylesson.view;

import com.syviria.easylesson.util.AppUtils;

class BookBelongLoadTask implements Runnable {

	final BookBelongFragment fragment;
	final int stringResId;
	
	BookBelongLoadTask(BookBelongFragment fragment, int stringResId){
		this.fragment = fragment;
		this.stringResId = stringResId;
	}
	
    public void run() {
        fragment.dismissLoadingDialog();
        fragment.loadingDialog = AppUtils.getInstance().createDialog(fragment.activity,
                fragment.getString(stringResId));
    }
}
