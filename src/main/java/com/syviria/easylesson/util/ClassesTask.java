/*
 * Fetches a teacher's classes by invoking getClassesByTchID with the single user ID, and hands the
 * parsed ClassInfo list to the ClassListCallback. A non-negative HResult whose ResultData parses
 * fully yields onClassListLoaded. A negative code, a parse error or an empty response yields
 * onFailure with the server message or "json is null".
 */
package com.syviria.easylesson.util;

import android.text.TextUtils;

import com.syviria.easylesson.model.ClassInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runnable that fetches the list of classes for the current user and posts the
 * result to the supplied {@link ClassListCallback}.
 */
class ClassesTask implements Runnable {

    private final ApiClient mRunner;
    private final String mUserId;
    private final ClassListCallback mCallback;

    ClassesTask(ApiClient runner, String userId, ClassListCallback callback) {
        mRunner = runner;
        mUserId = userId;
        mCallback = callback;
    }

    @Override
    public void run() {
        final String[] params = new String[]{mUserId};
        final String json = ServiceClient.getInstance().invokeService("getClassesByTchID", params);

        String message = "json is null";
        boolean success = false;
        int resultCode = 0;
        ArrayList<ClassInfo> items;
        if (!TextUtils.isEmpty(json)) {
            items = null;
            try {
                JSONObject jsonRoot = new JSONObject(json);

                resultCode = jsonRoot.getInt("HResult");
                message = jsonRoot.getString("ResultMessage");

                // Non-negative codes, not only 0, count as success; an empty ResultData gives an
                // empty list rather than a failure.
                if (resultCode >= 0) {
                    success = true;
                    final ArrayList<ClassInfo> list = new ArrayList<>();
                    JSONArray jsonData = jsonRoot.getJSONArray("ResultData");
                    for (int i = 0; i < jsonData.length(); i++) {
                        JSONObject obj = jsonData.getJSONObject(i);
                        ClassInfo ci = new ClassInfo();
                        String classID = String.valueOf(obj.getInt("classID"));
                        String className = obj.getString("className");
                        int classMemberNum = obj.getInt("classMemberNum");
                        // invitePsw is optional: when it is absent the fixed default "123" is
                        // stored, while the other three keys are required and throw if missing.
                        String invitePsw = obj.optString("invitePsw", "123");
                        ci.setInvitePsw(invitePsw);
                        ci.setClassID(classID);
                        ci.setClassName(className);
                        ci.setClassMemberNum(classMemberNum);
                        list.add(ci);
                    }

                    // items is set only after the loop completes, so a parse error part way
                    // through leaves it null and no partial list is passed on.
                    items = list;
                }
                // Logging happens only after parsing succeeds.
                MxrLog.debug(json);
            } catch (JSONException e) {
                e.printStackTrace();
                success = false;
            }

            if (success && mCallback != null) {
                mCallback.onClassListLoaded(items);
            } else if (mCallback != null) {
                if (resultCode == 1001) {
                    mCallback.onFailure(message);
                } else {
                    mCallback.onFailure(message);
                }
            }
        } else {
            // Empty or null responses skip parsing and report the fixed text.
            mCallback.onFailure("json is null");
        }
    }
}
