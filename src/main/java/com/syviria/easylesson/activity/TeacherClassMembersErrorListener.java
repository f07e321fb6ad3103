package com.syviria.easylesson.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.easylesson.util.MxrLog;

class TeacherClassMembersErrorListener implements Response.ErrorListener {
    final TeacherClassAddedMemberManage activity;

    TeacherClassMembersErrorListener(TeacherClassAddedMemberManage activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // As for an error response: the dialog is dismissed and the member list is left as it is.
        MxrLog.error("error");
        activity.dismissDialog();
    }
}
