/*
 * Works like BookBelongLoadTask, but the replacement comes from AppUtils.showDialog. The old
 * loading dialog is closed first, so only the newest is referenced in fragment.loadingDialog.
 */
package com.syviria.easylesson.view;

import com.syviria.easylesson.util.AppUtils;

class BookBelongShowTask implements Runnable {

	final BookBelongFragment fragment;
	final int stringResId;
	
	BookBelongShowTask(BookBelongFragment fragment, int stringResId){
		this.fragment = fragment;
		this.stringResId = stringResId;
	}
	
    public void run() {
        fragment.dismissLoadingDialog();
        fragment.loadingDialog = AppUtils.getInstance().showDialog(fragment.activity,
                fragment.getString(stringResId));
    }
}
