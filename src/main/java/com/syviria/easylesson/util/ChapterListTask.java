/*
 * Fetches a class's chapters on the calling thread by invoking the getChapterSection service with
 * the user and class IDs, then builds a two-level list. Each entry of every ResultData object's
 * sections array becomes a BookChapter, and that entry's own sections array becomes its
 * BookSection list. The callback gets onSuccess when HResult is non-negative and the data parses
 * fully, and onError with the server message or "json is null" otherwise.
 */
package com.syviria.easylesson.util;

import android.text.TextUtils;

import com.syviria.easylesson.model.BookChapter;
import com.syviria.easylesson.model.BookSection;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runnable that fetches the chapter list of a class and posts the result to the
 * supplied {@link ChapterListCallback}.
 */
class ChapterListTask implements Runnable {

    private final AsyncTaskRunner mRunner;
    private final String mUserId;
    private final String mClassId;
    private final ChapterListCallback mCallback;

    ChapterListTask(AsyncTaskRunner runner, String userId, String classId,
                    ChapterListCallback callback) {
        mRunner = runner;
        mUserId = userId;
        mClassId = classId;
        mCallback = callback;
    }

    @Override
    public void run() {
        // The service receives the user ID and then the class ID, by position.
        final String[] params = new String[]{mUserId, mClassId};
        final String json = ServiceClient.getInstance().invokeService("getChapterSection", params);

        // message starts as the fallback text and is replaced by ResultMessage once the root
        // parses; if parsing fails before that, onError reports this fallback.
        String message = "json is null";
        ArrayList<BookChapter> items;
        boolean success = false;
        int resultCode = 0;
        if (!TextUtils.isEmpty(json)) {
            items = null;
            try {
                MxrLog.debug(json);
                JSONObject jsonRoot = new JSONObject(json);

                resultCode = jsonRoot.getInt("HResult");
                message = jsonRoot.getString("ResultMessage");

                // Any non-negative HResult counts as success, not just 0; a negative code leaves
                // items null and goes to onError with the server message.
                if (resultCode >= 0) {
                    success = true;
                    ArrayList<BookChapter> list = new ArrayList<BookChapter>();
                    // items points at the list before it is filled, so after a JSONException it
                    // holds the chapters parsed so far.
                    items = list;
                    JSONArray jsonData = jsonRoot.getJSONArray("ResultData");
                    for (int j = 0; j < jsonData.length(); j++) {
                        JSONObject obj = jsonData.getJSONObject(j);
                        // Chapters from every ResultData object are flattened into one list, in
                        // order.
                        JSONArray sections = obj.getJSONArray("sections");
                        for (int i = 0; i < sections.length(); i++) {
                            JSONObject jsonData0 = sections.getJSONObject(i);
                            // getInt throws if sectionID is missing or not a number, which sends
                            // the whole parse into the catch.
                            String chapterId = String.valueOf(jsonData0
                                    .getInt("sectionID"));
                            String chapterName = jsonData0
                                    .getString("sectionName");
                            int finishExamNum = jsonData0.getInt("finishExamNum");
                            BookChapter bc = new BookChapter();
                            bc.setChapterID(chapterId);
                            bc.setChapterName(chapterName);
                            bc.setFinishExamNum(finishExamNum);

                            ArrayList<BookSection> bslist = new ArrayList<BookSection>();
                            // The nested array is read with getJSONArray, so an entry without its
                            // own sections key fails the whole response, while an empty array just
                            // gives an empty section list.
                            JSONArray bsJsonData = jsonData0
                                    .getJSONArray("sections");
                            for (int t = 0; t < bsJsonData.length(); t++) {
                                JSONObject jo = bsJsonData.getJSONObject(t);
                                BookSection bs = new BookSection();
                                bs.setSectionID(String.valueOf(jo.getInt("sectionID")));
                                bs.setSectionName(jo.getString("sectionName"));
                                bs.setFinishExamNum(jo.getInt("finishExamNum"));
                                bslist.add(bs);
                            }
                            bc.setSectionList(bslist);
                            list.add(bc);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Clearing success routes the result to the else branch even when HResult was
                // non-negative.
                success = false;
            }

            if (success && mCallback != null) {
                mCallback.onSuccess(items);
            } else if (mCallback != null) {
                // This branch runs only when success is false; with code 1001 that can only follow
                // a parse error, and onSuccess then receives the partial list instead of onError.
                if (resultCode == 1001) {
                    mCallback.onSuccess(items);
                } else {
                    mCallback.onError(message);
                }
            }
        } else if (mCallback != null) {
            // An empty or null response skips parsing entirely.
            mCallback.onError("json is null");
        }
    }
}
