/*
 * Fetches a student's exam results by invoking getExamInfo with the user, exam and section IDs,
 * and flattens them into one list of StudentScoreDetail rows for the ExamInfoCallback. Each
 * top-level section yields a row, followed right away by rows for its optional nested sections,
 * whose display names are rebuilt with a chapter prefix and a line break. A non-negative HResult
 * that parses fully goes to onSuccess. After a parse failure, code 1001 also goes to onSuccess
 * with the rows parsed so far, and other failures go to onError.
 */
package com.syviria.easylesson.util;

import android.text.TextUtils;

import com.syviria.easylesson.model.StudentScoreDetail;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runnable that fetches per-section exam results for a student and posts the
 * results to the supplied {@link ExamInfoCallback}.
 */
class ExamInfoTask implements Runnable {

    private final AsyncTaskRunner mRunner;
    private final String mUserId;
    private final String mExamId;
    private final String mSectionId;
    private final ExamInfoCallback mCallback;

    ExamInfoTask(AsyncTaskRunner runner, String userId, String examId,
                 String sectionId, ExamInfoCallback callback) {
        mRunner = runner;
        mUserId = userId;
        mExamId = examId;
        mSectionId = sectionId;
        mCallback = callback;
    }

    @Override
    public void run() {
        final String[] params = new String[]{mUserId, mExamId, mSectionId};
        final String json = ServiceClient.getInstance().invokeService("getExamInfo", params);

        String message = "json is null";
        ArrayList<StudentScoreDetail> items;
        boolean success = false;
        int resultCode = 0;
        if (!TextUtils.isEmpty(json)) {
            items = null;
            try {
                MxrLog.debug(json);
                JSONObject jsonRoot = new JSONObject(json);

                resultCode = jsonRoot.getInt("HResult");
                message = jsonRoot.getString("ResultMessage");

                // All non-negative codes count as success.
                if (resultCode >= 0) {
                    success = true;
                    ArrayList<StudentScoreDetail> items1 = new ArrayList<>();
                    // items shares the list from the start, so rows added before a JSONException
                    // are still seen by the 1001 branch.
                    items = items1;
                    JSONArray jsonData = jsonRoot.getJSONArray("ResultData");
                    for (int j = 0; j < jsonData.length(); j++) {
                        JSONObject obj = jsonData.getJSONObject(j);
                        JSONArray sections = obj.getJSONArray("sections");
                        for (int i = 0; i < sections.length(); i++) {
                            StudentScoreDetail detail = new StudentScoreDetail();
                            JSONObject s = sections.getJSONObject(i);
                            String chapterId = String.valueOf(s.getInt("sectionID"));
                            String chapterName = s.getString("sectionName");
                            detail.setSectionID(chapterId);
                            // Spaces in the chapter name become line breaks for display, e.g.
                            // "Chapter 1" is stored as "Chapter\n1"; chapterName itself keeps its
                            // spaces because it is split on them below.
                            detail.setSectionName(chapterName.replace(" ", "\n"));
                            detail.setScore(s.getInt("score"));
                            String handInTime = s.getString("handInTime");
                            // A handInTime of "0" is replaced with fixed date text; any other
                            // value is stored as sent.
                            if ("0".equals(handInTime)) {
                                handInTime = "1970-01-01 08:00";
                            }
                            detail.setHandInTime(handInTime);
                            items1.add(detail);

                            //添加小节
                            JSONArray items1min = s.optJSONArray("sections");
                            // Nested sections are optional: optJSONArray returns null when the key
                            // is absent, so the row stands alone; each nested entry is added right
                            // after its parent, keeping parent-then-children order.
                            if (items1min != null) {
                                for (int t = 0; t < items1min.length(); t++) {
                                    final StudentScoreDetail miniDetail = new StudentScoreDetail();
                                    final JSONObject minObject = items1min.getJSONObject(t);
                                    miniDetail.setSectionID(String.valueOf(minObject.getInt("sectionID")));
                                    // Half-width and full-width spaces are stripped before
                                    // searching, so the index found below refers to the stripped
                                    // name.
                                    String sectionName = minObject.optString("sectionName")
                                            .replace(" ", "").replace("　", "");
                                    // The first 章 is looked for, then 节 if there is none; its
                                    // position decides where the line break goes.
                                    int indexZhang = sectionName.indexOf("章");
                                    if (indexZhang == -1) {
                                        indexZhang = sectionName.indexOf("节");
                                    }
                                    String mSectionName;
                                    if (indexZhang == -1) {
                                        // Without either marker the name is the chapter's first
                                        // space-separated word, a slash, and the nested name as
                                        // sent with its spaces, e.g. chapter "Unit3 Reading" and
                                        // section "Part A" give "Unit3/Part A".
                                        mSectionName = chapterName.split(" ")[0]
                                                + "/" + minObject.optString("sectionName");
                                    } else {

                                        StringBuffer sb = new StringBuffer();
                                        // The chapter prefix is added only when the chapter name
                                        // contains 章 or 篇.
                                        if (chapterName.contains("章") || chapterName.contains("篇")) {
                                            sb.append(chapterName.split(" ")[0]).append("/");
                                        }

                                        sb.append(sectionName);
                                        // The offset turns the index in the stripped name into an
                                        // index in the buffer: sb.length() - sectionName.length()
                                        // is the prefix length, and +1 puts the break just after
                                        // the marker. Example: prefix "第一章/" (4 chars) and name
                                        // "第一节练习" with 节 at 2 give 4 + 2 + 1 = 7, so the text
                                        // becomes "第一章/第一节\n练习".
                                        sb.insert(indexZhang + sb.length() - sectionName.length() + 1, "\n");
                                        mSectionName = sb.toString();
                                    }
                                    miniDetail.setSectionName(mSectionName);
                                    // score and handInTime are required for nested entries, even
                                    // though sectionName is read with optString.
                                    miniDetail.setScore(minObject.getInt("score"));
                                    String handInTimeMin = minObject.getString("handInTime");
                                    if ("0".equals(handInTimeMin)) {
                                        handInTimeMin = "1970-01-01 08:00";
                                    }
                                    miniDetail.setHandInTime(handInTimeMin);
                                    items1.add(miniDetail);
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                success = false;
            }

            if (success && mCallback != null) {
                mCallback.onSuccess(items);
            } else if (mCallback != null) {
                // Reached only after a failure; since 1001 is non-negative, that means a parse
                // error, and onSuccess gets the partial rows.
                if (resultCode == 1001) {
                    mCallback.onSuccess(items);
                } else {
                    mCallback.onError(message);
                }
            }
        } else {
            // Empty or null responses skip parsing.
            mCallback.onError("json is null");
        }
    }
}
