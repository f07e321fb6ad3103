package com.syviria.easylesson.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.easylesson.util.MxrLog;

/**
 * Processes request error
 *
 */
class JoinClassErrorListener implements Response.ErrorListener {

    JoinClassErrorListener(MyClassContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError response) {
        // As for an error response: the dialog is dismissed and the screen stays open.
        MxrLog.error("error");
        activity.dismissLoadingDialog();
    }

    final MyClassContentActivity activity;
}
