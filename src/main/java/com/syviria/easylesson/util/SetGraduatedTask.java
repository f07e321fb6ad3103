package com.syviria.easylesson.util;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Runnable that marks a class as graduated and posts the result to the supplied
 * {@link ResultCallback}.
 */
class SetGraduatedTask implements Runnable {

    private final ApiClient mRunner;
    private final String mClassId;
    private final ResultCallback mCallback;

    SetGraduatedTask(ApiClient runner, String classId, ResultCallback callback) {
        mRunner = runner;
        mClassId = classId;
        mCallback = callback;
    }

    @Override
    public void run() {
        final String[] params = new String[]{mClassId};
        // Only the class ID is sent, with no user ID, unlike the other class tasks.
        final String json = ServiceClient.getInstance().invokeService("SetClassGraduated", params);

        boolean success = false;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                int resultVal = jsonObject.getInt("HResult");
                String resultMsg = jsonObject.getString("ResultMessage");
                // Success requires HResult 0 and an empty ResultMessage.
                if (resultVal == 0) {
                    if (TextUtils.isEmpty(resultMsg)) {
                        success = true;
                    }
                }
            } catch (Exception e) {
                // Any Exception is caught, so a missing key or other error during parsing also
                // ends in onGraduateFailure.
                e.printStackTrace();
                success = false;
            }
            if (success && mCallback != null) {
                mCallback.onGraduateSuccess();
            } else if (mCallback != null) {
                mCallback.onGraduateFailure("---failed");
            }
        } else if (mCallback != null) {
            mCallback.onGraduateFailure("---failed");
        }
    }
}
