package com.syviria.easylesson.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.easylesson.util.MxrLog;

class MemberListErrorListener implements Response.ErrorListener {
    final MemberManageActivity activity;

    MemberListErrorListener(MemberManageActivity activity) {
        super();
        this.activity = activity;
    }

    public void onErrorResponse(VolleyError error) {
        // Only logs the failure. The dialog and the member list stay as they are.
        MxrLog.error("error");
    }
}
