/*
 * Swaps the chapter fragment's loading dialog for one built by AppUtils.createDialog with the
 * given title resource, dismissing the old one first so it is not orphaned when the field is
 * overwritten.
 */
package com.syviria.easylesson.view;

import com.syviria.easylesson.util.AppUtils;

class ChapterListReloader implements Runnable {
    final ChapterSectionFragment fragment;
    final int titleResId;

    ChapterListReloader(ChapterSectionFragment fragment, int titleResId) {
        this.fragment = fragment;
        this.titleResId = titleResId;
    }

    @Override
    public void run() {
        this.fragment.dismissLoading();
        this.fragment.loadingDialog = AppUtils.getInstance().createDialog(this.fragment.activity, this.fragment.getString(this.titleResId));
    }
}
