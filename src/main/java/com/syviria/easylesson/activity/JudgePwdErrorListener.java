package com.syviria.easylesson.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.easylesson.util.MxrLog;

class JudgePwdErrorListener implements Response.ErrorListener {
    JudgePwdErrorListener(JudgePwdActivity activity) {
        this.activity = activity;
    }

    public void onErrorResponse(VolleyError error) {
        // As for an error response: the dialog closes and the join failure shows.
        MxrLog.error("error");
        activity.handler.sendEmptyMessage(20);
    }

    private final JudgePwdActivity activity;
}
