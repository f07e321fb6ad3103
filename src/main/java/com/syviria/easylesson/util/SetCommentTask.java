/*
 * Toggles a student's comment flag by sending the inverse of the given flag to the setComment
 * service, and on success reports the new value through onProgress. Failures of any kind go to
 * onError with one fixed text.
 */
package com.syviria.easylesson.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SetCommentTask implements Runnable {

    private final ApiClient mRunner;
    private final int mFlag;
    private final String mUserId;
    private final String mClassId;
    private final String mStuID;
    private final ProgressCallback mCallback;

    SetCommentTask(ApiClient runner, int flag, String userId, String classID, String stuID, ProgressCallback callback) {
        mRunner = runner;
        mFlag = flag;
        mUserId = userId;
        mClassId = classID;
        mStuID = stuID;
        mCallback = callback;

    }

    @Override
    public void run() {
        // The flag is flipped before sending: 0 becomes 1 and 1 becomes 0; other values are not
        // clamped, e.g. 2 becomes -1.
        int newFlag = 1 - mFlag;
        final String[] params = new String[]{mUserId, mClassId, mStuID, String.valueOf(newFlag)};
        final String json = ServiceClient.getInstance().invokeService("setComment", params);

        boolean success = false;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                int resultVal = jsonObject.getInt("HResult");
                String resultMsg = jsonObject.getString("ResultMessage");
                // Success needs code 0 together with an empty ResultMessage.
                if (resultVal == 0) {
                    if (TextUtils.isEmpty(resultMsg)) {
                        success = true;
                    }
                }

                MxrLog.debug(json);
            } catch (JSONException e) {
                e.printStackTrace();
                success = false;
            }
            if (success && mCallback != null) {
                // The callback receives the flipped value that was sent, not the original flag.
                mCallback.onProgress(newFlag);
            } else if (mCallback != null) {
                mCallback.onError("---faild");
            }
        } else if (mCallback != null) {
            mCallback.onError("---faild");
        }
    }
}
