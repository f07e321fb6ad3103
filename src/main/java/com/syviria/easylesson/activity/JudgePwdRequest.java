/*
 * Volley request whose body carries the invite-password check: the activity's class id, its user
 * id and the password currently typed.
 */
package com.syviria.easylesson.activity;

import com.android.volley.Response;
import com.syviria.easylesson.util.BaseRequest;

import java.util.HashMap;

import org.json.JSONObject;

class JudgePwdRequest extends BaseRequest {
    JudgePwdRequest(JudgePwdActivity activity, int method, String url,
                    JSONObject jsonObject, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, jsonObject, listener, errorListener);
        this.activity = activity;
    }

    /**
     * The body is rebuilt on each call, so it holds the input field's text at send time rather
     * than at construction.
     */
    public byte[] getBody() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("ClassID", activity.classId);
        params.put("UserID", activity.userId);
        params.put("InvitePwd", activity.pwdInput.getText().toString());
        return encodeParams(params);
    }

    private final JudgePwdActivity activity;
}
