package com.syviria.easylesson.teacher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syviria.easylesson.AppTestCase;
import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.JudgePwdActivity;
import com.syviria.easylesson.download.DownloadListenerHub;
import com.syviria.easylesson.model.Book;
import com.syviria.easylesson.util.ServiceClient;
import com.syviria.easylesson.util.VolleyManager;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The seeded teachers, and the preconditions set up as the app's own classes set them up. */
abstract class TeacherTestCase extends AppTestCase {

    static final String TEACHER = "13900000001", TEACHER2 = "13900000002", PSW = "123456";
    static final String BOOK = "5F0E7C1A-3B2D-4C8E-9A61-000000001001";

    /** Logs in with the user's details; the menu, which every class screen is reached from, starts the request queue. */
    static String login(String phone, String psw) {
        String userId = login(phone, psw, true);
        VolleyManager.getInstance().init(RuntimeEnvironment.getApplication());
        VolleyManager.getInstance().start();
        return userId;
    }

    /** Registers a student of school 101 as RegisterFinishRequestRunnable does. */
    static String register(String phone, String realName) {
        return ServiceClient.getInstance().register(new String[] {phone, "1", PSW, realName, realName, "",
                "101", "1", "11"}).getUserID();
    }

    /** Creates a class as CreateClassTask does; returns its id. */
    static String createClass(String userId, String name, String pwd) throws Exception {
        String json = ServiceClient.getInstance().invokeService("createClass", new String[] {userId, name, pwd});
        return String.valueOf(new JSONObject(json).getJSONArray("ResultData").getJSONObject(0).getInt("classID"));
    }

    /** The logged-in user joins the class through JudgePwdActivity with the password. */
    static JudgePwdActivity join(String classId, String pwd) {
        Intent intent = new Intent().putExtra("classID", classId).putExtra("className", "");
        JudgePwdActivity judge = start(JudgePwdActivity.class, intent);
        type(judge, R.id.et_pwd, pwd);
        click(judge, R.id.btn_confirm_add);
        return judge;
    }

    /** A downloaded book in the local store, as DownloadListenerHub keeps it when its download ends. */
    static void downloaded(String guid, String name) {
        Book book = new Book();
        book.setGUID(guid);
        book.setBookName(name);
        book.setDownloadPercent(100);
        DownloadListenerHub.getInstance(RuntimeEnvironment.getApplication()).addBook(book);
    }

    /** The shown view with this id (fragments hidden under the front one keep their views). */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(Activity activity, int id) {
        return (T) find(activity.getWindow().getDecorView(), id);
    }

    private static View find(View view, int id) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static String text(Activity activity, int id) {
        return ((TextView) find(activity, id)).getText().toString();
    }

    /** Types into the shown text field. */
    static void type(Activity activity, int id, String text) {
        ((EditText) find(activity, id)).setText(text);
    }

    /** Clicks the shown view and lets the app work. */
    static void click(Activity activity, int id) {
        find(activity, id).performClick();
        settle();
    }

    /** Taps a row of the shown list. */
    static void tap(Activity activity, int listId, int position) {
        ListView list = find(activity, listId);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        settle();
    }

    /** Whether a tip or loading dialog (AppUtils) has shown this text. */
    static boolean shown(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView content = (TextView) dialog.findViewById(R.id.txt_toastcontent);
            if (content != null && text.equals(content.getText().toString())) {
                return true;
            }
        }
        return false;
    }

    /** The text of the latest custom toast (AppUtils.showCustomToast). */
    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_txt)).getText().toString();
    }

    /** The mute mark of a member row (ClassMemberAdapter and MemberManageAdapter). */
    static int muteMark(ListView list, int position) {
        return list.getAdapter().getView(position, null, list).findViewById(R.id.iv_jin).getVisibility();
    }

    /** Confirms the latest ConfirmDialog. */
    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        settle();
    }

    /** The text of a view in a row of the list, as the adapter draws it. */
    static String row(ListView list, int position, int id) {
        View view = list.getAdapter().getView(position, null, list);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Drags the pull-to-refresh view down and lets go, as a finger would. */
    static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_UP};
        int[] ys = {10, 20, 1200, 1200};
        for (int i = 0; i < actions.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, actions[i], 50, ys[i], 0));
        }
        settle();
    }
}
