/*
 * Volley success listener that decides whether the user may change school on AccountEditActivity.
 * It decrypts the response Body into a JSON array of classes and adds an entry to
 * activity.classList for each class marked as joined. It then shows the province picker when
 * classList is empty, or a tip dialog telling the user to leave or dissolve existing classes
 * first.
 */
package com.syviria.easylesson.activity;

import com.android.volley.Response;
import com.syviria.easylesson.model.TeacherClass;
import com.syviria.easylesson.util.CipherUtil;
import com.syviria.easylesson.util.ResponseChecker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response listener for the joined class request of AccountEditActivity.
 *
 */
class JoinedClassListener implements Response.Listener<JSONObject> {

	final AccountEditActivity activity;

	JoinedClassListener(AccountEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(JSONObject response) {
		// Responses flagged by ResponseChecker are dropped without showing any dialog.
		boolean error = ResponseChecker.hasError(response);
		if (!error) {
			String encryptBody = response.optString("Body");
			String body = CipherUtil.decrypt(encryptBody);
			try {
				JSONArray classes = new JSONArray(body);
				for (int i = 0; i < classes.length(); i++) {
					JSONObject classInfo = classes.getJSONObject(i); 
					TeacherClass clazz = new TeacherClass();
					
					// Only an isJoin value of exactly "1" counts; a missing field reads as an
					// empty string and is skipped.
					boolean isJoined = "1".equals(classInfo.optString("isJoin"));
					if (isJoined) {		//can not change school
						activity.classList.add(clazz);
					}
				}
				
				if (activity.classList.size() == 0) {
					// 弹出加入班级界面
					activity.showProvincePickerDialog();
				} else {
					activity.showTipDialog("您已在本校已加入或创建过班级，切换学校需要退出或解散已有的班级！");
				}
			} catch (JSONException e) {
				// Malformed decrypted JSON is only logged and neither dialog appears, though
				// entries added before the bad element stay in classList.
				e.printStackTrace();
			}
		}
	}

}
