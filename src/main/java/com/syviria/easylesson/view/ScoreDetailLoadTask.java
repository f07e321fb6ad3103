/*
 * Replaces StudentScoreDetailFragment's loading dialog with one made by AppUtils.showDialog, using
 * a string resource for the text.
 */
package com.syviria.easylesson.view;

import com.syviria.easylesson.util.AppUtils;

class ScoreDetailLoadTask implements Runnable {

    final StudentScoreDetailFragment fragment;

    final int stringResId;

    ScoreDetailLoadTask(StudentScoreDetailFragment fragment, int stringResId) {
        this.fragment = fragment;
        this.stringResId = stringResId;
    }

    @Override
    public void run() {
        // dismissDialog runs while loadingDialog still holds the earlier dialog.
        this.fragment.dismissDialog();
        this.fragment.loadingDialog = AppUtils.getInstance().showDialog(
                this.fragment.getActivity(),
                this.fragment.getString(stringResId));
    }
}
