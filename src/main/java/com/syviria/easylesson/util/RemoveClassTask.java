/*
 * Deletes a class by calling the removeClass service with the user and class IDs, then reports
 * onSuccess or onFailure to the StatusCallback. The callback is optional: every path checks it for
 * null before use.
 */
package com.syviria.easylesson.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RemoveClassTask implements Runnable {

    private final ApiClient mRunner;
    private final String mUserId;
    private final String mClassId;
    private final StatusCallback mCallback;

    RemoveClassTask(ApiClient runner, String userId, String classId, StatusCallback callback) {
        mRunner = runner;
        mUserId = userId;
        mClassId = classId;
        mCallback = callback;
    }

    @Override
    public void run() {
        final String[] params = new String[]{mUserId, mClassId};
        final String json = ServiceClient.getInstance().invokeService("removeClass", params);

        boolean success = false;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                int resultVal = jsonObject.getInt("HResult");
                String resultMsg = jsonObject.getString("ResultMessage");
                // Only HResult 0 with an empty ResultMessage counts as removed; any other code, a
                // non-empty message or a parse error fails.
                if (resultVal == 0) {
                    if (TextUtils.isEmpty(resultMsg)) {
                        success = true;
                    }
                }

                // The response is logged only when it parsed.
                MxrLog.debug(json);
            } catch (JSONException e) {
                e.printStackTrace();
                success = false;
            }
            if (success && mCallback != null) {
                mCallback.onSuccess();
            } else if (mCallback != null) {
                // Failures carry fixed text rather than the server's message.
                mCallback.onFailure("---faild");
            }
        } else if (mCallback != null) {
            mCallback.onFailure("---faild");
        }
    }
}
