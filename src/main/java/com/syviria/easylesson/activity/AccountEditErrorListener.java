/*
 * Volley error callback for an AccountEditActivity request that only writes a debug log entry; it
 * leaves the held activity untouched and shows nothing to the user.
 */
package com.syviria.easylesson.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.easylesson.util.MxrLog;

class AccountEditErrorListener implements Response.ErrorListener {
	
	final AccountEditActivity activity;
	
	AccountEditErrorListener(AccountEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		MxrLog.debug("error");
	}

}
