/*
 * Creates a class by sending the user ID, class name and invite password to the createClass
 * service, then reports the new class ID or a failure through the StringCallback. Success needs
 * HResult 0 together with an empty ResultMessage, and the ID is taken from ResultData. HResult
 * 2001 reports "repeated" in place of the generic "create faild" message.
 */
package com.syviria.easylesson.util;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CreateClassTask implements Runnable {

    private final ApiClient mRunner;
    private final String mUserId;
    private final String mClassNameStr;
    private final String mInvitePsw;
    private final StringCallback mCallback;

    CreateClassTask(ApiClient runner, String userId, String classNameStr, String invitePsw, StringCallback callback) {
        mRunner = runner;
        mUserId = userId;
        mClassNameStr = classNameStr;
        mInvitePsw = invitePsw;
        mCallback = callback;
    }

    @Override
    public void run() {
        final String[] params = new String[]{mUserId, mClassNameStr, mInvitePsw};
        final String json = ServiceClient.getInstance().invokeService("createClass", params);

        String classID = null;
        boolean success = false;
        boolean repeated = false;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                int resultVal = jsonObject.getInt("HResult");
                String resultMsg = jsonObject.getString("ResultMessage");
                if (resultVal == 0) {
                    // A 0 code that comes with a non-empty ResultMessage is treated as failure.
                    if (TextUtils.isEmpty(resultMsg)) {
                        success = true;
                        JSONArray jsonData = jsonObject.getJSONArray("ResultData");
                        // If ResultData holds several objects the last classID wins; an empty
                        // array leaves classID null yet still reports success with null.
                        for (int i = 0; i < jsonData.length(); i++) {
                            JSONObject obj = jsonData.getJSONObject(i);
                            classID = String.valueOf(obj.getInt("classID"));
                        }
                    }
                }

                // A 2001 code sends "repeated" only, with no further "create faild" call.
                if (resultVal == 2001) {
                    repeated = true;
                    mCallback.onFailure("repeated");
                }

                MxrLog.debug(json);
            } catch (JSONException e) {
                e.printStackTrace();
                // A malformed response or a missing key ends in "create faild" unless 2001 was
                // already reported.
                success = false;
            }
            if (success && mCallback != null) {
                mCallback.onSuccess(classID);
            } else if (mCallback != null && !repeated) {
                mCallback.onFailure("create faild");
            }
        } else {
            // An empty or null response reports the same text as a parse failure.
            mCallback.onFailure("create faild");
        }

    }
}
