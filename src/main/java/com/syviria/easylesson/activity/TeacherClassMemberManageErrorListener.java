package com.syviria.easylesson.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.easylesson.util.MxrLog;

class TeacherClassMemberManageErrorListener implements Response.ErrorListener {
    final TeacherClassAddedMemberManage activity;

    TeacherClassMemberManageErrorListener(TeacherClassAddedMemberManage activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // As for an error response: the dialog is dismissed and the member list stays unchanged.
        MxrLog.error("error");
        activity.dismissDialog();
    }

}
