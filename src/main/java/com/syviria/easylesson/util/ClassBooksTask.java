package com.syviria.easylesson.util;

import android.text.TextUtils;

import com.syviria.easylesson.model.Book;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runnable that fetches the list of books for a class and posts the result to
 * the supplied {@link BookListCallback}.
 */
class ClassBooksTask implements Runnable {

    private final ApiClient mRunner;
    private final String mClassId;
    private final String mUserId;
    private final BookListCallback mCallback;

    ClassBooksTask(ApiClient runner, String classId, String userId,
                   BookListCallback callback) {
        mRunner = runner;
        mClassId = classId;
        mUserId = userId;
        mCallback = callback;
    }

    @Override
    public void run() {
        final String[] params = new String[]{mClassId, mUserId};
        final String json = ServiceClient.getInstance().invokeService("getClassBooks", params);

        // If parsing throws before ResultMessage is read, onFailure receives this default even
        // though the response was non-empty.
        String message = "json is null";
        boolean success = false;
        int resultCode = 0;
        ArrayList<Book> items;
        if (!TextUtils.isEmpty(json)) {
            items = null;
            try {
                // Logged before parsing, so malformed responses still appear in the log.
                MxrLog.debug(json);
                JSONObject jsonRoot = new JSONObject(json);

                resultCode = jsonRoot.getInt("HResult");
                message = jsonRoot.getString("ResultMessage");

                // Any non-negative HResult counts as success. Each entry needs guid and bookName,
                // and a missing one throws.
                if (resultCode >= 0) {
                    success = true;
                    final ArrayList<Book> list = new ArrayList<>();
                    // items refers to the list before it is filled. If a later entry throws, the
                    // partial list is not passed on.
                    items = list;
                    JSONArray jsonData = jsonRoot.getJSONArray("ResultData");
                    for (int i = 0; i < jsonData.length(); i++) {
                        JSONObject obj = jsonData.getJSONObject(i);
                        Book b = new Book();
                        String guid = obj.getString("guid");
                        String bookName = obj.getString("bookName");
                        b.setGUID(guid);
                        b.setBookName(bookName);
                        list.add(b);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                success = false;
            }

            if (success && mCallback != null) {
                mCallback.onBooksLoaded(items);
            } else if (mCallback != null) {
                // This is reached only after a parse failure, whatever the code, 1001 included.
                mCallback.onFailure(message);
            }
        } else {
            mCallback.onFailure("json is null");
        }
    }
}
