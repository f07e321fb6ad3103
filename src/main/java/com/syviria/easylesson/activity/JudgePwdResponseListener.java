/*
 * Turns the password-check response into a handler code. It sends 10 when the response has no
 * error and its decrypted Body equals "1". Every other case sends 20.
 */
package com.syviria.easylesson.activity;

import com.android.volley.Response;
import com.syviria.easylesson.util.CipherUtil;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ResponseChecker;

import org.json.JSONObject;

class JudgePwdResponseListener implements Response.Listener<JSONObject> {
    JudgePwdResponseListener(JudgePwdActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(JSONObject json) {
        if (ResponseChecker.hasError(json)) {
            activity.handler.sendEmptyMessage(20);
            return;
        }

        String body = json.optString("Body");
        if ("1".equals(CipherUtil.decrypt(body))) {
            // The class id is saved as the login department here, and JudgePwdHandler saves it
            // again when it handles code 10.
            DatabaseHelper.getInstance(activity).updateLoginDepId(
                    activity.classId);
            activity.handler.sendEmptyMessage(10);
            return;
        }
        activity.handler.sendEmptyMessage(20);
    }

    @Override
    public void onResponse(JSONObject json) {
        handleResponse(json);
    }

    private final JudgePwdActivity activity;
}
