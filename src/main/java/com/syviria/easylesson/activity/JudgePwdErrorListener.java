package com.syviria.easylesson.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.easylesson.util.MxrLog;

class JudgePwdErrorListener implements Response.ErrorListener {
    JudgePwdErrorListener(JudgePwdActivity activity) {
        this.activity = activity;
    }

    public void onErrorResponse(VolleyError error) {
        MxrLog.error("error");
    }

    private final JudgePwdActivity activity;
}
