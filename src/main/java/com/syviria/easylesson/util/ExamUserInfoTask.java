/*
 * Fetches the students who handed in an exam by calling getExamUserInfo with the user and exam
 * IDs, and passes one StudentScore per ResultData entry (ID, real name, score, hand-in time) to
 * the ExamUserInfoCallback. A non-negative HResult that parses fully goes to onSuccess. After a
 * parse failure, code 1001 still goes to onSuccess with the entries read so far, and other
 * failures go to onError with the server message or "json is null".
 */
package com.syviria.easylesson.util;

import android.text.TextUtils;

import com.syviria.easylesson.model.StudentScore;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runnable that fetches the list of students who took the current exam and posts
 * the result to the supplied {@link ExamUserInfoCallback}.
 */
class ExamUserInfoTask implements Runnable {

    private final AsyncTaskRunner mRunner;
    private final String mUserId;
    private final String mExamId;
    private final ExamUserInfoCallback mCallback;

    ExamUserInfoTask(AsyncTaskRunner runner, String userId, String examId,
                     ExamUserInfoCallback callback) {
        mRunner = runner;
        mUserId = userId;
        mExamId = examId;
        mCallback = callback;
    }

    @Override
    public void run() {
        final String[] params = new String[]{mUserId, mExamId};
        final String json = ServiceClient.getInstance().invokeService("getExamUserInfo", params);

        String message = "json is null";
        ArrayList<StudentScore> items;
        boolean success = false;
        int resultCode = 0;
        if (!TextUtils.isEmpty(json)) {
            items = null;
            try {
                MxrLog.debug(json);
                JSONObject jsonRoot = new JSONObject(json);

                resultCode = jsonRoot.getInt("HResult");
                message = jsonRoot.getString("ResultMessage");

                // Any non-negative code counts as success, and an empty ResultData yields an empty
                // list.
                if (resultCode >= 0) {
                    success = true;
                    final ArrayList<StudentScore> list = new ArrayList<>();
                    // items points at the list before it is filled, so the 1001 branch sees
                    // whatever was added before an exception.
                    items = list;
                    JSONArray jsonData = jsonRoot.getJSONArray("ResultData");
                    for (int i = 0; i < jsonData.length(); i++) {
                        JSONObject s = jsonData.getJSONObject(i);
                        StudentScore ss = new StudentScore();
                        // userID is read as a number and kept as its decimal string, e.g. 7
                        // becomes "7".
                        ss.setStuID(String.valueOf(s.getInt("userID")));
                        ss.setStuName(s.getString("realName"));
                        ss.setScore(s.getInt("score"));
                        String handInTime = s.getString("handInTime");
                        // A hand-in time of "0" is swapped for fixed date text; other values pass
                        // through unchanged.
                        if ("0".equals(handInTime)) {
                            handInTime = "1970-01-01 08:00";
                        }
                        ss.setHandInTime(handInTime);
                        list.add(ss);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                success = false;
            }

            if (success && mCallback != null) {
                mCallback.onSuccess(items);
            } else if (mCallback != null) {
                if (resultCode == 1001) {
                    mCallback.onSuccess(items);
                } else {
                    mCallback.onError(message);
                }
            }
        } else {
            // Null or empty responses skip parsing.
            mCallback.onError("json is null");
        }
    }
}
