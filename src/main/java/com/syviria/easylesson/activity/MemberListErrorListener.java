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
        // As for an error response: the dialog is dismissed and the member list stays as it is.
        MxrLog.error("error");
        activity.dismissDialog();
    }
}
