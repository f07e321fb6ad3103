/*
 * Handles the Volley reply that lists classes for TeacherClassAdded. The Body is decrypted with
 * CipherUtil and parsed as a JSON array, and each entry becomes a TeacherClass. Only entries whose
 * isJoin is "1" are added to the activity's classes. Loading is then dismissed, and either the
 * empty view or a list backed by a new TeacherClassAddedAdapter is shown.
 */
package com.syviria.easylesson.activity;

import android.view.View;

import com.android.volley.Response;
import com.syviria.easylesson.adapter.TeacherClassAddedAdapter;
import com.syviria.easylesson.model.TeacherClass;
import com.syviria.easylesson.util.CipherUtil;
import com.syviria.easylesson.util.ResponseChecker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TeacherClassAddedResponseListener implements Response.Listener {

    final TeacherClassAdded activity;

    TeacherClassAddedResponseListener(TeacherClassAdded activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The cast requires a JSONObject response; any other type throws ClassCastException.
        handleClassList((JSONObject) response);
    }

    public void handleClassList(JSONObject result) {
        // On an error response it dismisses loading and returns: the views are left as they were.
        if (ResponseChecker.hasError(result)) {
            activity.dismissLoading();
            return;
        } else {
            String cipherBody = result.optString("Body");
            String decRes = CipherUtil.decrypt(cipherBody);
            try {
                JSONArray classArray = new JSONArray(decRes);
                // Entries are appended to the activity's existing classes, which this listener
                // never clears, so a second reply adds to the first.
                for (int i = 0; i < classArray.length(); i++) {
                    JSONObject classInfo = classArray.getJSONObject(i);
                    TeacherClass teacherClass = new TeacherClass();
                    // optString gives an empty string for a missing key, so String.valueOf changes
                    // nothing here. A missing totalStudent reads as 0 through optInt.
                    teacherClass.setClassID(String.valueOf(classInfo.optString("classID")));
                    teacherClass.setClassName(classInfo.optString("className"));
                    teacherClass.setCreatedID(String.valueOf(classInfo.optString("createdID")));
                    teacherClass.setClassPwd(classInfo.optString("invitePwd"));
                    teacherClass.setClassMemberNum(classInfo.optInt("totalStudent"));
                    teacherClass.setCreatedName(classInfo.optString("createdName"));
                    teacherClass.setIsJoin(String.valueOf(classInfo.optString("isJoin")));
                    // Entries whose isJoin is anything else, for example "0" or missing, are
                    // parsed but not kept.
                    if ("1".equals(teacherClass.getIsJoin())) {
                        activity.classes.add(teacherClass);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // An empty list, including one left empty when the very first entry failed to parse,
            // shows the empty view and hides the list.
            if (activity.classes.size() == 0) {
                activity.dismissLoading();
                activity.setEmptyVisibility(View.VISIBLE);
                activity.setListVisibility(View.GONE);
            } else {
                activity.dismissLoading();
                activity.setEmptyVisibility(View.GONE);
                activity.setListVisibility(View.VISIBLE);
                // A new adapter is built on every successful reply instead of notifying the old
                // one.
                activity.adapter = new TeacherClassAddedAdapter(activity, activity.classes);
                activity.listView.setAdapter(activity.adapter);
            }
        }
    }
}
