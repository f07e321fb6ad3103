/*
 * Swaps the chapter fragment's loading dialog for a new AppUtils.showDialog one titled by the
 * string resource, dismissing the old one first so it is not orphaned when the field is
 * overwritten.
 */
package com.syviria.easylesson.view;

import com.syviria.easylesson.util.AppUtils;

class ChapterListLoader implements Runnable {
    final ChapterSectionFragment fragment;
    final int titleResId;

    ChapterListLoader(ChapterSectionFragment fragment, int titleResId) {
        this.fragment = fragment;
        this.titleResId = titleResId;
    }

    @Override
    public void run() {
        this.fragment.dismissLoading();
        this.fragment.loadingDialog = AppUtils.getInstance().showDialog(this.fragment.activity, this.fragment.getString(this.titleResId));
    }
}
