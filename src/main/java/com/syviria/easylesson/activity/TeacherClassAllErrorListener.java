/*
 * Volley error callback for TeacherClassAll. It writes a fixed "error" line through MxrLog without
 * using the VolleyError's details, and leaves the class list and adapter untouched.
 */
package com.syviria.easylesson.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.easylesson.util.MxrLog;

class TeacherClassAllErrorListener implements Response.ErrorListener {

    final TeacherClassAll activity;

    TeacherClassAllErrorListener(TeacherClassAll activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // As for an error response: loading is dismissed.
        MxrLog.error("error");
        activity.dismissLoading();
    }

}
