/*
 * Volley error callback for the class list request. On failure it writes a fixed line to MxrLog
 * and leaves the menu screen unchanged.
 */
package com.syviria.easylesson.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.easylesson.util.MxrLog;

/**
 * Processes error to load class list
 *
 */
class ClassListErrorListener implements Response.ErrorListener {

    ClassListErrorListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError response) {
        // Only fixed text is logged; nothing from response is written.
        MxrLog.error("error");
    }

    final MenuActivity activity;
}
