/*
 * Handles the reply to the about screen's commit. Once the activity is stopped, messages are
 * ignored. Otherwise the sending dialog is always dismissed, and for what 1 a success or failure
 * dialog is shown depending on the activity's dirty flag.
 */
package com.syviria.easylesson.activity;

import android.os.Handler;
import android.os.Message;

import com.syviria.easylesson.R;

class AboutCommitHandler extends Handler {

    final AboutActivity activity;

    AboutCommitHandler(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.stopped) {
            return;
        }
        activity.dismissSendingDialog();
        switch (msg.what) {
        case 1:
            if (activity.dirty) {
                activity.showLoadingDialog(activity.getString(R.string.commit_success));
                // The runnable is posted on the feedback input view, so FinishRunnable runs one
                // second after the success dialog appears.
                activity.feedbackInput.postDelayed(new FinishRunnable(this), 1000L);
            } else {
                activity.showLoadingDialog(activity.getString(R.string.commit_failed));
            }
            break;
        default:
            break;
        }
    }
}
