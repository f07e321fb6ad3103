/*
 * Volley success callback for the class member list. The response arrives as a JSONObject, and
 * parseMembers decrypts and parses it and appends each member to the activity's list. It then
 * installs a new MemberManageAdapter on the list view and dismisses the dialog.
 */
package com.syviria.easylesson.activity;

import com.android.volley.Response;
import com.syviria.easylesson.adapter.MemberManageAdapter;
import com.syviria.easylesson.model.TeacherClassMember;
import com.syviria.easylesson.util.CipherUtil;
import com.syviria.easylesson.util.ResponseChecker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MemberListResponseListener implements Response.Listener {
    final MemberManageActivity activity;

    MemberListResponseListener(MemberManageActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Decrypts Body and parses it as a JSON array of members. A response with an error only closes
     * the dialog.
     */
    public void parseMembers(JSONObject responseObj) {
        if(!ResponseChecker.hasError(responseObj)) {
            String memberListInfoStr = CipherUtil.decrypt(responseObj.optString("Body"));

            try {
                JSONArray memberArray = new JSONArray(memberListInfoStr);

                // Each field uses the org.json opt getters, so a missing string becomes "" and a
                // missing commentType becomes 0 instead of throwing.
                for(int j = 0; j < memberArray.length(); ++j) {
                    JSONObject memberObj = memberArray.getJSONObject(j);
                    TeacherClassMember member = new TeacherClassMember();
                    member.setUserID(String.valueOf(memberObj.optString("userID")));
                    member.setUserName(memberObj.optString("userName"));
                    member.setAvatar(memberObj.optString("avatar"));
                    member.setState(memberObj.optString("userStatus"));
                    member.setCommentType(memberObj.optInt("commentType"));
                    // Members are appended, not replaced; MemberManageHandler clears the list
                    // before a reload so that entries do not repeat.
                    activity.members.add(member);
                }
            } catch (JSONException e) {
                // A parse failure ends the loop, but members parsed before it are kept and the
                // adapter below is still built.
                e.printStackTrace();
            }

            activity.adapter = new MemberManageAdapter(activity, activity.members);
            activity.memberListView.setAdapter(activity.adapter);
            activity.dismissDialog();
        } else {
            activity.dismissDialog();
        }

    }

    public void onResponse(Object response) {
        this.parseMembers((JSONObject)response);
    }
}
