/*
 * Runnable that calls the RemoveClassMemberList service with a class GUID and a member GUID,
 * parses the JSON reply, and reports the result to an optional callback.
 */
package com.syviria.easylesson.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RemoveClassMemberTask implements Runnable {
    final ApiClient host;
    final String classGuid;
    final String memberGuid;
    final ActionCallback callback;

    RemoveClassMemberTask(ApiClient owner, String classGuid, String memberGuid, ActionCallback actionCallback) {
        this.host = owner;
        this.classGuid = classGuid;
        this.memberGuid = memberGuid;
        this.callback = actionCallback;
    }

    @Override
    public void run() {
        boolean resultOk = false;
        String response = ServiceClient.getInstance().invokeService("RemoveClassMemberList", new String[]{this.classGuid, this.memberGuid});
        boolean success;
        // A null or empty service reply counts as failure without any parsing.
        if (TextUtils.isEmpty(response)) {
            success = false;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(response);
                int hResult = jsonObject.getInt("HResult");
                String resultMessage = jsonObject.getString("ResultMessage");
                // Success needs both HResult 0 and an empty ResultMessage; a missing key throws
                // JSONException and counts as failure.
                if (hResult == 0 && TextUtils.isEmpty(resultMessage)) {
                    resultOk = true;
                }
                success = resultOk;
                MxrLog.debug(response);
            } catch (JSONException e) {
                e.printStackTrace();
                success = false;
            }
        }
        // The callback runs on whatever thread executes run, and with a null callback the outcome
        // is dropped.
        if (success && this.callback != null) {
            this.callback.onSuccess();
        } else if (this.callback != null) {
            this.callback.onFailure("---faild");
        }
    }
}
