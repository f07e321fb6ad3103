/*
 * Forwards each message to a StudentScoreDetailFragment held through a soft reference, and drops
 * messages once that reference has been cleared.
 */
package com.syviria.easylesson.view;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

class ScoreDetailHandler extends Handler {

    private SoftReference<StudentScoreDetailFragment> fragmentRef = null;

    public ScoreDetailHandler(StudentScoreDetailFragment fragment) {
        fragmentRef = new SoftReference<StudentScoreDetailFragment>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A null here means the fragment was collected, so the message is ignored.
        StudentScoreDetailFragment fragment = fragmentRef.get();
        if (null != fragment) {
            fragment.handleMessage(msg);
        }
    }
}
