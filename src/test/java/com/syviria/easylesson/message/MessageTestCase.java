package com.syviria.easylesson.message;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.syviria.easylesson.AppTestCase;
import com.syviria.easylesson.R;
import com.syviria.easylesson.util.BaseRequest;
import com.syviria.easylesson.util.ServiceClient;
import com.syviria.easylesson.util.VolleyManager;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The message jobs' preconditions, set up through the app's own calls as the app makes them, and
 * the user's gestures on the message screens.
 */
abstract class MessageTestCase extends AppTestCase {

    static final String TEACHER = "13900000001", OTHER_TEACHER = "13900000002", PSW = "123456";

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Registers a student as RegisterFinishRequestRunnable does and returns the new id. */
    static String registerStudent(String phone) {
        return ServiceClient.getInstance().register(
                new String[] {phone, "1", PSW, PSW, phone, "1234", "1", "", ""}).getUserID();
    }

    /** Creates a class as CreateClassTask does and returns its id. */
    static String createClass(String teacherId, String name) throws Exception {
        String json = ServiceClient.getInstance().invokeService("createClass", new String[] {teacherId, name, "111"});
        return String.valueOf(new JSONObject(json).getJSONArray("ResultData").getJSONObject(0).getInt("classID"));
    }

    /** Joins a class with its invite password as JudgePwdActivity's request does. */
    static void join(final String classId, final String userId) {
        VolleyManager.getInstance().init(app());
        VolleyManager.getInstance().start();
        VolleyManager.getInstance().getRequestQueue().add(new BaseRequest(1,
                "http://api.example/Api/Class/takePartInClass/", null, null, null) {
            @Override
            public byte[] getBody() {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("ClassID", classId);
                params.put("UserID", userId);
                params.put("InvitePwd", "111");
                return encodeParams(params);
            }
        });
        settle();
    }

    /** Sends a text message to a class as SendMessageTask does. */
    static void send(String teacherId, String classId, String title) {
        assertTrue(ServiceClient.getInstance().sendClassMessage(teacherId, classId, title, "1", title + "的内容", "2",
                new ArrayList<String>()));
    }

    /** The text of the last message dialog (AppUtils.showDialog), or "" when none was shown. */
    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View text = dialog == null ? null : dialog.findViewById(R.id.txt_toastcontent);
        return text == null ? "" : ((TextView) text).getText().toString();
    }

    /** The page at the address, as the message screens' web view loads it. */
    static String page(String url) throws Exception {
        InputStream in = new URL(url.substring(0, url.indexOf('?') < 0 ? url.length() : url.indexOf('?'))).openStream();
        try {
            return new String(in.readAllBytes(), "UTF-8");
        } finally {
            in.close();
        }
    }

    /** The texts of a list's rows, one line a row, as the list shows them. */
    static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
            texts(list.getAdapter().getView(i, null, list), out);
            out.append('\n');
        }
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The shown view with this id under root (the message tabs share their layout). */
    static View shown(View root, int id) {
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Pulls the list down past its header and lets go, as a user refreshes it. */
    static void pull(ListView list) {
        long now = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 2000, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 2000, 0));
    }

    /** Long-presses a row and answers the confirm dialog that opens. */
    static void longPress(ListView list, int position, boolean confirm) {
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, 0);
        ShadowDialog.getLatestDialog().findViewById(confirm ? R.id.btn_confirm : R.id.btn_cancel).performClick();
    }

    /** Hands the result of the finished child screen to the screen that started it. */
    static void back(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
        settle();
    }
}
