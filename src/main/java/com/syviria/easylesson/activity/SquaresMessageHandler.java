/*
 * Carries out the view updates that SquaresLoadTask signals, reading the activity's
 * moduleContents. Message 1 toggles the help icon and help text, and message 2 toggles the help
 * hint. Each is visible only when isAllZero reports the contents as all zero, and both messages
 * refresh the module views.
 */
package com.syviria.easylesson.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class SquaresMessageHandler extends Handler {
    final SquaresActivity activity;

    SquaresMessageHandler(SquaresActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        // Messages that arrive after the activity is marked stopped are dropped, so its views are
        // not touched then.
        if (msg == null || activity.stopped) {
            return;
        }
        int what = msg.what;

        switch (what) {
            case 1:
                if (activity.isAllZero(activity.moduleContents)) {
                    activity.helpIcon.setVisibility(View.VISIBLE);
                    activity.helpText.setVisibility(View.VISIBLE);
                } else {
                    activity.helpIcon.setVisibility(View.GONE);
                    activity.helpText.setVisibility(View.GONE);
                }
                activity.refreshModules();
                break;
            // Here refreshModules runs before the visibility check, whereas message 1 sets
            // visibility first.
            case 2:
                activity.refreshModules();
                if (activity.isAllZero(activity.moduleContents)) {
                    activity.helpHintText.setVisibility(View.VISIBLE);
                } else {
                    activity.helpHintText.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }

    }
}
