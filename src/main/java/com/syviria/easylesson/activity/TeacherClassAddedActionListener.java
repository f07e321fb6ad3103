/*
 * Handles the Volley reply to a class action sent from TeacherClassAddedMemberManage. An error
 * reply only dismisses the dialog. Otherwise the Body is decrypted with CipherUtil, and when it
 * reads "1" the locally stored user details for that user and class are deleted and the activity
 * finishes with RESULT_OK.
 */
package com.syviria.easylesson.activity;

import com.android.volley.Response;
import com.syviria.easylesson.util.CipherUtil;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ResponseChecker;

import org.json.JSONObject;

class TeacherClassAddedActionListener implements Response.Listener {


    final TeacherClassAddedMemberManage activity;

    TeacherClassAddedActionListener(TeacherClassAddedMemberManage activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The cast requires the request to deliver a JSONObject; any other type throws
        // ClassCastException.
        handleJoinResult((JSONObject) response);
    }

    public void handleJoinResult(JSONObject result) {
        if (ResponseChecker.hasError(result)) {
            activity.dismissDialog();
            return;
        } else {
            String cipherBody = result.optString("Body");
            String decBody = CipherUtil.decrypt(cipherBody);
            // Any other decrypted body leaves the activity open and does nothing further.
            if ("1".equals(decBody)) {
                DatabaseHelper.getInstance(activity).deleteUserDetailByClass(
                        activity.userId, activity.classId);
                activity.setResult(activity.RESULT_OK);
                activity.finish();
            }
        }
    }
}
