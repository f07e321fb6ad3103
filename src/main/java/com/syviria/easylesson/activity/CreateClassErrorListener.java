package com.syviria.easylesson.activity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.easylesson.R;
import com.syviria.easylesson.util.MxrLog;

class CreateClassErrorListener implements Response.ErrorListener {
    final CreateClassActivity activity;

    CreateClassErrorListener(CreateClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // As for an error response: the loading dialog gives way to the request-failed tip.
        MxrLog.debug("error");
        Log.e("haha", "error");
        activity.showTipRes(R.string.request_failed);
    }
}
