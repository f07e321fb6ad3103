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
        // Only logs. The dialog and the member list are left as they are.
        MxrLog.error("error");
    }
}
