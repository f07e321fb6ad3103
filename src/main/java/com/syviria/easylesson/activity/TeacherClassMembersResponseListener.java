/*
 * Handles the Volley reply that lists class members for TeacherClassAddedMemberManage. The Body is
 * decrypted with CipherUtil and parsed as a JSON array, and each entry becomes a
 * TeacherClassMember with id, name, avatar, status and comment type, appended to the activity's
 * members. Those members then back a new ClassMemberAdapter on the list, and the dialog is
 * dismissed.
 */
package com.syviria.easylesson.activity;

import com.android.volley.Response;
import com.syviria.easylesson.adapter.ClassMemberAdapter;
import com.syviria.easylesson.model.TeacherClassMember;
import com.syviria.easylesson.util.CipherUtil;
import com.syviria.easylesson.util.ResponseChecker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TeacherClassMembersResponseListener implements Response.Listener {

    final TeacherClassAddedMemberManage activity;

    TeacherClassMembersResponseListener(TeacherClassAddedMemberManage activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The cast requires a JSONObject response; any other type throws ClassCastException.
        handleMemberList((JSONObject) response);
    }

    public void handleMemberList(JSONObject result) {
        // On an error response it dismisses the dialog and returns.
        if (ResponseChecker.hasError(result)) {
            activity.dismissDialog();
            return;
        } else {
            String cipherBody = result.optString("Body");
            String decRes = CipherUtil.decrypt(cipherBody);
            try {
                JSONArray classArray = new JSONArray(decRes);
                // Members are appended to the activity's existing list, which is not cleared here,
                // so a repeated reply adds duplicates.
                for (int i = 0; i < classArray.length(); i++) {
                    JSONObject classInfo = classArray.getJSONObject(i);
                    TeacherClassMember member = new TeacherClassMember();
                    member.setUserID(String.valueOf(classInfo.optString("userID")));
                    member.setUserName(classInfo.optString("userName"));
                    member.setAvatar(classInfo.optString("avatar"));
                    // userStatus becomes the state that the approve and reject listeners compare
                    // against "S".
                    member.setState(classInfo.optString("userStatus"));
                    // A missing commentType reads as 0 through optInt.
                    member.setCommentType(classInfo.optInt("commentType"));
                    activity.members.add(member);
                }

            } catch (JSONException e) {
                // After a parse error the members read so far are kept, and the adapter is still
                // set and the dialog dismissed.
                e.printStackTrace();
            }
            activity.adapter = new ClassMemberAdapter(activity, activity.members);
            activity.listView.setAdapter(activity.adapter);
            activity.dismissDialog();
        }
    }
}
