/*
 * Parses the class list response and registers push tags for the classes the user has joined.
 * onResponse casts the Volley result to JSONObject and passes it to handleClassList. That method
 * checks for an error and decrypts the Body field into a JSON array. It then rebuilds the
 * activity's classes list, keeping only entries whose isJoin is "1", adds push tags for them, and
 * calls JPush setAliasAndTags with a null alias and the activity's aliasCallback.
 */
package com.syviria.easylesson.activity;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Response;
import com.syviria.easylesson.model.TeacherClass;
import com.syviria.easylesson.util.CipherUtil;
import com.syviria.easylesson.util.ResponseChecker;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Processes response after loading class list
 *
 */
class ClassListResponseListener implements Response.Listener {

    ClassListResponseListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
    	handleClassList((JSONObject) response);
    }

    public void handleClassList(JSONObject response) {
    	if (!ResponseChecker.hasError(response)) {
        	String body = CipherUtil.decrypt(response.optString("Body"));
            // classes is replaced, not cleared, on each good response. pushTags is only added to
            // here, so tags from earlier responses stay.
            activity.classes = new ArrayList<TeacherClass>();
            try {
                JSONArray jsonArray = new JSONArray(body);
                TeacherClass teacherClass;
                JSONObject jObject;
                for (int i = 0; i < jsonArray.length(); i++) {
                    jObject = jsonArray.getJSONObject(i);
                    teacherClass = new TeacherClass();
                    teacherClass.setClassID(jObject.optString("classID"));
                    // Only the exact value "1" keeps a class. A missing isJoin becomes the empty
                    // string through optString, so that class is dropped.
                    teacherClass.setIsJoin(String.valueOf(jObject.optString("isJoin")));
                    if ("1".equals(teacherClass.getIsJoin())) {
                        activity.classes.add(teacherClass);
                    }
                }
                // 为了能够在消息推送信息时只提取有加入权限的班级
                if (activity.classes != null && activity.classes.size() > 0) {
                    for (TeacherClass clazz : activity.classes) {
                        activity.pushTags.add(clazz.getClassID());
                        // User type 1 also gets a combined tag. For example, class 42 yields "42"
                        // and "ClassID_42_UserType_1".
                        if (activity.userType == 1) {
                            activity.pushTags.add("ClassID_" + clazz.getClassID() + "_UserType_" + activity.userType);
                        }
                    }
                }
                // This call runs even when no class qualified; it then sends whatever pushTags
                // already held.
                JPushInterface.setAliasAndTags(activity.getApplicationContext(), null, activity.pushTags, activity.aliasCallback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    final MenuActivity activity;
}
