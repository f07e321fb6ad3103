package com.syviria.easylesson.student;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.syviria.easylesson.AppTestCase;
import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.JudgePwdActivity;
import com.syviria.easylesson.util.ServiceClient;
import com.syviria.easylesson.util.VolleyManager;


import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The student class jobs' preconditions, set up through the app's own calls as the app makes them. */
abstract class StudentTestCase extends AppTestCase {

    static final String PSW = "123456";

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Registers a student at school 101, as RegisterFinishRequestRunnable does, and logs in. */
    static String registerAndLogin(String phone, String realName) {
        ServiceClient.getInstance().register(new String[] {phone, "1", PSW, realName, realName, "", "101", "1", "11"});
        return login(phone, PSW, true);
    }

    /** The seeded teacher 13900000001 creates a class, as CreateClassTask does; returns its id. */
    static String createClass(String name, String invitePsw) throws Exception {
        String teacherId = ServiceClient.getInstance().login(new String[] {"13900000001", PSW, ""}).getUserID();
        String json = ServiceClient.getInstance().invokeService("createClass", new String[] {teacherId, name, invitePsw});
        return String.valueOf(new JSONObject(json).getJSONArray("ResultData").getJSONObject(0).getInt("classID"));
    }

    /** The logged-in student joins the class on JudgePwdActivity, as from the class list. */
    static void join(String classId, String className, String invitePsw) {
        VolleyManager.getInstance().init(app());
        VolleyManager.getInstance().start();
        JudgePwdActivity judge = start(JudgePwdActivity.class, new Intent()
                .putExtra("classID", classId).putExtra("className", className));
        ((EditText) judge.findViewById(R.id.et_pwd)).setText(invitePsw);
        judge.findViewById(R.id.btn_confirm_add).performClick();
        settle();
    }

    /** The text of the last custom toast. */
    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_txt)).getText().toString();
    }
}
