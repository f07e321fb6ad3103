/*
 * Sends a class's new member limit and invite password to the modifyClassInfo service on the
 * calling thread and reports the outcome to the SimpleCallback. It builds the same request as
 * ApiClient.modifyClassInfo but delivers the result through the callback instead of returning a
 * boolean.
 */
package com.syviria.easylesson.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ModifyClassTask implements Runnable {

    private final ApiClient mRunner;
    private final String mUserId;
    private final String mClassId;
    private final int mMaxMembers;
    private final String mInvitePsw;
    private final SimpleCallback mCallback;

    ModifyClassTask(ApiClient runner, String userId, String classId, int maxMembers,
                    String invitePsw, SimpleCallback callback) {
        mRunner = runner;
        mUserId = userId;
        mClassId = classId;
        mMaxMembers = maxMembers;
        mInvitePsw = invitePsw;
        mCallback = callback;
    }

    @Override
    public void run() {
        // The limit is sent as a decimal string in the third position, e.g. 40 becomes "40", after
        // the user ID and class ID.
        final String[] params = new String[]{mUserId, mClassId, "" + mMaxMembers, mInvitePsw};
        final String json = ServiceClient.getInstance().invokeService("modifyClassInfo", params);

        boolean success = false;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                int resultVal = jsonObject.getInt("HResult");
                String resultMsg = jsonObject.getString("ResultMessage");
                // Success needs both HResult 0 and an empty ResultMessage; a message alongside
                // code 0 counts as failure, whereas ApiClient.modifyClassInfo checks the code
                // only.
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
                mCallback.onSuccess();
            } else if (mCallback != null) {
                // All failures report the same fixed text, and the server message is dropped.
                mCallback.onFailure("---faild");
            }
        } else if (mCallback != null) {
            mCallback.onFailure("---faild");
        }
    }
}
