package com.syviria.easylesson.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.easylesson.util.MxrLog;

class TeacherClassAddedErrorListener implements Response.ErrorListener {

    final TeacherClassAdded activity;

    TeacherClassAddedErrorListener(TeacherClassAdded activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // As for an error response: loading is dismissed and the views are left unchanged.
        MxrLog.error("error");
        activity.dismissLoading();
    }

}
