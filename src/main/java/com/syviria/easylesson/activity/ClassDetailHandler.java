/*
 * Turns the results of class removal, graduation and updates into UI changes on
 * ClassManageDetailActivity, always dismissing any open dialog before it looks at the message
 * code.
 */
package com.syviria.easylesson.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class ClassDetailHandler extends Handler {
    final ClassManageDetailActivity activity;

    ClassDetailHandler(ClassManageDetailActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        // Dismissing first means no outcome leaves a loading dialog behind, the update case
        // included.
        this.activity.dismissDialogs();
        switch (msg.what) {
            // Codes 1 and 2 return the same result: RESULT_OK with this position and tag
            // "remove". The page then closes.
            case ClassManageDetailActivity.MSG_REMOVE_DONE:
                Intent data = new Intent();
                data.putExtra("position", this.activity.position);
                data.putExtra("tag", "remove");
                // setResult comes before finish() so that the calling screen receives this data.
                this.activity.setResult(Activity.RESULT_OK, data);
                this.activity.finish();
                return;
            case ClassManageDetailActivity.MSG_GRADUATE_DONE:
                Intent intent = new Intent();
                intent.putExtra("position", this.activity.position);
                intent.putExtra("tag", "remove");
                this.activity.setResult(Activity.RESULT_OK, intent);
                this.activity.finish();
                return;
            case ClassManageDetailActivity.MSG_REMOVE_FAILED:
                // Failures only close dialogs, which was already done on entry, and the page stays
                // open.
                this.activity.dismissDialogs();
                return;
            case ClassManageDetailActivity.MSG_GRADUATE_FAILED:
                this.activity.dismissDialogs();
                return;
            case ClassManageDetailActivity.MSG_CLASS_UPDATED:
                // Refreshes only the member count text, taken from the activity's current
                // classInfo.
                this.activity.memberView.setText(String.valueOf(this.activity.classInfo.getClassMemberNum()));
                return;
            default:
                return;
        }
    }
}
