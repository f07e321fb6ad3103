/*
 * Handles the Volley reply that lists all classes for TeacherClassAll. The Body is decrypted with
 * CipherUtil and parsed as a JSON array, and every entry becomes a TeacherClass, including its
 * created and joined flags, appended to the activity's classes. A new TeacherClassAllAdapter is
 * then set on the list and loading is dismissed.
 */
package com.syviria.easylesson.activity;

import com.android.volley.Response;
import com.syviria.easylesson.adapter.TeacherClassAllAdapter;
import com.syviria.easylesson.model.TeacherClass;
import com.syviria.easylesson.util.CipherUtil;
import com.syviria.easylesson.util.ResponseChecker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TeacherClassAllResponseListener  implements Response.Listener {

    final TeacherClassAll activity;

    TeacherClassAllResponseListener(TeacherClassAll activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The cast requires a JSONObject response; any other type throws ClassCastException.
        handleClassList((JSONObject) response);
    }

    public void handleClassList(JSONObject result) {
        // An error response dismisses loading and returns without setting the adapter.
        if (ResponseChecker.hasError(result)) {
            activity.dismissLoading();
            return;
        } else {
            String cipherBody = result.optString("Body");
            String decRes = CipherUtil.decrypt(cipherBody);
            try {
                JSONArray classArray = new JSONArray(decRes);
                // Entries are appended to the activity's existing classes, which this listener
                // never clears, so a repeated reply adds duplicates.
                for (int i = 0; i < classArray.length(); i++) {
                    JSONObject classInfo = classArray.getJSONObject(i);
                    TeacherClass mClass = new TeacherClass();
                    mClass.setClassID(String.valueOf(classInfo.optString("classID")));
                    mClass.setClassName(classInfo.optString("className"));
                    mClass.setClassPwd(classInfo.optString("invitePwd"));
                    mClass.setClassMemberNum(classInfo.optInt("totalStudent"));
                    mClass.setCreatedID(String.valueOf(classInfo.optString("createdID")));
                    mClass.setCreatedName(classInfo.optString("createdName"));
                    // Both flags are stored as strings; a missing key stores an empty string.
                    mClass.setIsCreated(String.valueOf(classInfo.optString("isCreated")));
                    mClass.setIsJoin(String.valueOf(classInfo.optString("isJoin")));
                    activity.classes.add(mClass);
                }
            } catch (JSONException e) {
                // After a parse error the adapter is still built from whatever entries were added,
                // which may be none.
                e.printStackTrace();
            }
            // Unlike TeacherClassAddedResponseListener, an empty list simply gets an empty
            // adapter; no separate empty view is shown.
            activity.adapter = new TeacherClassAllAdapter(activity, activity.classes);
            activity.listView.setAdapter(activity.adapter);
            activity.dismissLoading();
        }
    }
}
