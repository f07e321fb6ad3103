/*
 * Loads one class's details by calling the getClassInfo service with the user and class IDs, and
 * reports a single ClassInfo to the ClassInfoListener. Each ResultData entry builds a fresh
 * ClassInfo with member count, ID, name, invite password and books, and each one replaces the
 * previous, so only the last entry is delivered; an empty array delivers null. Every failure path
 * reports the same fixed text, so the server's message is not passed on.
 */
package com.syviria.easylesson.util;

import android.text.TextUtils;

import com.syviria.easylesson.model.Book;
import com.syviria.easylesson.model.ClassInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ClassInfoTask implements Runnable {

    private final ApiClient mRunner;
    private final String mUserId;
    private final String mClassId;
    private final ClassInfoListener mCallback;

    ClassInfoTask(ApiClient runner, String userId, String classId, ClassInfoListener callback) {
        mRunner = runner;
        mUserId = userId;
        mClassId = classId;
        mCallback = callback;
    }

    @Override
    public void run() {
        final String[] params = new String[]{mUserId, mClassId};
        final String json = ServiceClient.getInstance().invokeService("getClassInfo", params);

        boolean success = false;
        if (!TextUtils.isEmpty(json)) {
            ClassInfo items = null;
            try {
                JSONObject jsonObject = new JSONObject(json);
                int resultVal = jsonObject.getInt("HResult");
                String resultMsg = jsonObject.getString("ResultMessage");
                // Any non-negative HResult is treated as success.
                if (resultVal >= 0) {
                    success = true;
                    JSONArray jsonData = jsonObject.getJSONArray("ResultData");
                    for (int i = 0; i < jsonData.length(); i++) {
                        JSONObject obj = jsonData.getJSONObject(i);
                        items = new ClassInfo();
                        // The member count is read from the key classMemberNun; getInt throws if
                        // it is absent, which sends the run to onClassInfoFailed.
                        items.setClassMemberNum(obj.getInt("classMemberNun"));
                        // classID arrives as a number and is stored as its decimal string, e.g. 42
                        // becomes "42".
                        items.setClassID(String.valueOf(obj.getInt("classID")));
                        items.setClassName(obj.getString("className"));
                        items.setInvitePsw(obj.getString("invitePsw"));

                        // A class entry without a books array throws; an empty array gives an
                        // empty book list.
                        JSONArray books = obj.getJSONArray("books");
                        ArrayList<Book> bookList = new ArrayList<Book>();
                        for (int j = 0; j < books.length(); j++) {
                            JSONObject item = books.getJSONObject(j);
                            Book book = new Book();
                            book.setGUID(item.getString("guid"));
                            book.setBookName(item.getString("bookName"));
                            bookList.add(book);
                        }
                        items.setBookList(bookList);
                    }
                }
                // The raw response is logged only after a successful parse, since a JSONException
                // skips this line.
                MxrLog.debug(json);
            } catch (JSONException e) {
                e.printStackTrace();
                success = false;
            }

            if (success && mCallback != null) {
                mCallback.onClassInfoLoaded(items);
            } else if (mCallback != null) {
                mCallback.onClassInfoFailed("---faild");
            }
        } else {
            mCallback.onClassInfoFailed("---faild");
        }
    }
}
