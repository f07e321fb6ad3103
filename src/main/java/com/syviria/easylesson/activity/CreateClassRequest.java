/*
 * Request that creates a class; its body is built from the activity's fields each time getBody is
 * called, not when the request is constructed.
 */
package com.syviria.easylesson.activity;

import com.android.volley.Response;
import com.syviria.easylesson.util.BaseRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class CreateClassRequest extends BaseRequest {
    final CreateClassActivity activity;

    CreateClassRequest(CreateClassActivity activity, int method, String url, JSONObject requestBody, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public byte[] getBody() {
        // Sends the class name, creator id and invite password; the JSON body passed to the
        // constructor is not what getBody returns.
        Map<String, Object> params = new HashMap();
        params.put("ClassName", this.activity.classNameInput.getText().toString());
        params.put("UserID", this.activity.createdId);
        params.put("InvitePwd", this.activity.pwdInput.getText().toString());
        return encodeParams(params);
    }
}
