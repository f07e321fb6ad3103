/*
 * Handles the reply to a class request by taking the logged-in user out of the class locally. On
 * success it clears the user's class id in the database, deletes that user's detail rows for
 * activity.classId, and closes the screen.
 */
package com.syviria.easylesson.activity;

import com.android.volley.Response;
import com.syviria.easylesson.model.User;
import com.syviria.easylesson.util.CipherUtil;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ResponseChecker;

import org.json.JSONObject;

/**
 * Processes response after leaving class
 *
 */
class JoinClassResponseListener implements Response.Listener {

    JoinClassResponseListener(MyClassContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
    	handleJoinResponse((JSONObject) response);
    }

    public void handleJoinResponse(JSONObject response) {
    	if (!ResponseChecker.hasError(response)) {
        	// The decrypted Body is a return code and only "1" counts as success. Any other code
        	// leaves the screen and its loading dialog as they are.
        	String returnCode = CipherUtil.decrypt(response.optString("Body"));
	        if ("1".equals(returnCode)) {
	            DatabaseHelper sqliteHelper = DatabaseHelper.getInstance(activity);
	            User userInfo = new User();
	            userInfo.setUserID(sqliteHelper.getLoginUserId());
	            // An empty class id marks the user as having no class.
	            userInfo.setClassID("");
	            sqliteHelper.updateUserDepId(userInfo);
	            DatabaseHelper.getInstance(activity).deleteUserDetailByClass(sqliteHelper
	                    .getLoginUserId(), activity.classId);
	            activity.finish();
	        }
	    } else {
	        // The loading dialog is dismissed only when the response carries an error.
	        activity.dismissLoadingDialog();
	    }
    }

    final MyClassContentActivity activity;
}
