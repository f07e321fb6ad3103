/*
 * Handles the server reply to a create-class request: the decrypted Body is the new class id, and
 * "0" brings the repeated-class tip. On success the new id is stored against the creator in the
 * database and the result goes back to the caller.
 */
package com.syviria.easylesson.activity;

import android.util.Log;

import com.android.volley.Response;
import com.syviria.easylesson.R;
import com.syviria.easylesson.util.CipherUtil;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ResponseChecker;

import org.json.JSONObject;

/**
 * 新建班级的服务监听类
 *
 */
class CreateClassResponseListener implements Response.Listener<JSONObject> {
    final CreateClassActivity activity;

    CreateClassResponseListener(CreateClassActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(JSONObject response) {
        // An error response replaces the loading dialog with the request-failed tip.
        if (!ResponseChecker.hasError(response)) {
            this.activity.newClassId = CipherUtil.decrypt(response.optString("Body"));
            Log.e("haha", this.activity.newClassId);
            // An id of "0" shows the repeated tip and stops, skipping the database update and the
            // result.
            if ("0".equals(this.activity.newClassId)) {
                this.activity.showTipRes(R.string.create_class_repeated);
                return;
            }
            // The loading dialog closes before the completed tip; updateDepId then runs before
            // returnResult.
            this.activity.dismissLoading();
            this.activity.showTipRes(R.string.create_cls_completed);
            DatabaseHelper.getInstance(this.activity).updateDepId(this.activity.newClassId, this.activity.createdId);
            this.activity.returnResult();
        } else {
            this.activity.showTipRes(R.string.request_failed);
        }
    }

    @Override
    public void onResponse(JSONObject object) {
        handleResponse(object);
    }
}
