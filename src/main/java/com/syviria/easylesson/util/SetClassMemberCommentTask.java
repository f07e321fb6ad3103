/*
 * Runnable that sends a class GUID, a member GUID and a comment id to the SetClassMemberComment
 * service and reports the JSON result to an optional callback.
 */
package com.syviria.easylesson.util;

import android.text.TextUtils;

import org.json.JSONObject;

class SetClassMemberCommentTask implements Runnable {
    final ApiClient host;
    final String classGuid;
    final String memberGuid;
    final int commentId;
    final CommentCallback callback;

    SetClassMemberCommentTask(ApiClient owner, String classGuid, String memberGuid, int commentId, CommentCallback commentCallback) {
        this.host = owner;
        this.classGuid = classGuid;
        this.memberGuid = memberGuid;
        this.commentId = commentId;
        this.callback = commentCallback;
    }

    @Override
    public void run() {
        boolean resultOk = false;
        // The comment id is sent as decimal text, so 3 becomes "3", alongside the two GUID
        // strings.
        String response = ServiceClient.getInstance().invokeService("SetClassMemberComment", new String[]{this.classGuid, this.memberGuid, String.valueOf(this.commentId)});
        boolean success;
        if (TextUtils.isEmpty(response)) {
            success = false;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(response);
                int hResult = jsonObject.getInt("HResult");
                String resultMessage = jsonObject.getString("ResultMessage");
                // Success requires HResult 0 and an empty ResultMessage; any exception while
                // parsing, including a missing key, counts as failure.
                if (hResult == 0 && TextUtils.isEmpty(resultMessage)) {
                    resultOk = true;
                }
                success = resultOk;
            } catch (Exception e) {
                e.printStackTrace();
                success = false;
            }
        }
        // Callbacks fire on whatever thread runs this task, and a null callback means the result
        // goes unreported.
        if (success && this.callback != null) {
            this.callback.onSuccess();
        } else if (this.callback != null) {
            this.callback.onFailure("failed");
        }
    }
}
