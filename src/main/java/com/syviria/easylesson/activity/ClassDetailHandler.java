package com.syviria.easylesson.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class ClassDetailHandler extends Handler {
    final ClassManageDetailActivity activity;

    ClassDetailHandler(ClassManageDetailActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        // Every message dismisses the loading dialog first, including unhandled codes.
        this.activity.dismissDialogs();
        switch (msg.what) {
            // Codes 1 and 2 return the same result: -1 (RESULT_OK) with this position and tag
            // "remove". The page then closes.
            case 1:
                Intent data = new Intent();
                data.putExtra("position", this.activity.position);
                data.putExtra("tag", "remove");
                this.activity.setResult(-1, data);
                this.activity.finish();
                return;
            case 2:
                Intent intent = new Intent();
                intent.putExtra("position", this.activity.position);
                intent.putExtra("tag", "remove");
                this.activity.setResult(-1, intent);
                this.activity.finish();
                return;
            case 3:
                // Codes 3 and 4 only close dialogs.
                this.activity.dismissDialogs();
                return;
            case 4:
                this.activity.dismissDialogs();
                return;
            case 5:
                // classInfo must be set before code 5 arrives.
                this.activity.memberView.setText(String.valueOf(this.activity.classInfo.getClassMemberNum()));
                return;
            default:
                return;
        }
    }
}
