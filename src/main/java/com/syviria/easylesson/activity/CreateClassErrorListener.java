package com.syviria.easylesson.activity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.easylesson.util.MxrLog;

class CreateClassErrorListener implements Response.ErrorListener {
    final CreateClassActivity activity;

    CreateClassErrorListener(CreateClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // This only logs, and the loading dialog and form are left unchanged.
        MxrLog.debug("error");
        Log.e("haha", "error");
    }
}
