/*
 * Turns a member list response into TeacherClassMember objects for ClassMemberFragment. An error
 * response or a failed request only closes the loading dialog. Any other response has Body
 * decrypted and each member parsed, and the list goes to onMembersLoaded.
 */
package com.syviria.easylesson.view;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syviria.easylesson.model.TeacherClassMember;
import com.syviria.easylesson.util.CipherUtil;
import com.syviria.easylesson.util.MxrLog;
import com.syviria.easylesson.util.ResponseChecker;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Member list of ClassMemberFragment: the Body holds an encrypted JSON array of
 * {userID, userName, avatar, userStatus, commentType}.
 */
class ClassMemberListListener implements Response.Listener<JSONObject>, Response.ErrorListener {

	final ClassMemberFragment fragment;

	ClassMemberListListener(ClassMemberFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(JSONObject response) {
		if (ResponseChecker.hasError(response)) {
			fragment.dismissLoading();
			return;
		}
		ArrayList<TeacherClassMember> members = new ArrayList<TeacherClassMember>();
		try {
			JSONArray memberArray = new JSONArray(CipherUtil.decrypt(response.optString("Body")));
			for (int i = 0; i < memberArray.length(); i++) {
				JSONObject memberObj = memberArray.getJSONObject(i);
				TeacherClassMember member = new TeacherClassMember();
				// Missing keys give empty strings, and a missing commentType gives 0.
				member.setUserID(memberObj.optString("userID"));
				member.setUserName(memberObj.optString("userName"));
				member.setAvatar(memberObj.optString("avatar"));
				member.setState(memberObj.optString("userStatus"));
				member.setCommentType(memberObj.optInt("commentType"));
				members.add(member);
			}
		} catch (JSONException e) {
			// If Body is not a JSON array the list stays empty; if an element is not an object,
			// the members before it are kept; either way onMembersLoaded still runs.
			e.printStackTrace();
		}
		fragment.onMembersLoaded(members);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		MxrLog.error("error");
		fragment.dismissLoading();
	}
}
