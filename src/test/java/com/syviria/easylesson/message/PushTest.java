/*
 * Drives the push paths for a logged-in student from start to finish. A teacher creates a class,
 * the student joins and a message is sent, then broadcasts shaped like the push service's are
 * delivered to the app. push builds and sends each broadcast and settles, so its effect can be
 * checked right away, and tags reads what the app logged under the JPush tag. The sections depend
 * on one another: the message page comes from the teacher's sent list, the badge checks reuse the
 * menu already started, and the logout changes what a later notification opens.
 */
package com.syviria.easylesson.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.LoginActivity;
import com.syviria.easylesson.activity.MenuActivity;
import com.syviria.easylesson.activity.MessagePushActivity;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ServiceClient;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class PushTest extends MessageTestCase {

    @Test
    public void pushesReachTheMenu() throws Exception {
        String teacher = login(TEACHER, PSW, true);
        final String classId = createClass(teacher, "一班");
        join(classId, registerStudent("15000000031"));
        send(teacher, classId, "通知");
        String url = ServiceClient.getInstance().getSentMessages(teacher).get(0).getMsgURL();
        login("15000000031", PSW, true);
        // Logging in as the student must pick up the class joined above, which the push tags are
        // built from.
        assertEquals(classId, DatabaseHelper.getInstance(app()).getLoginUser().getClassID());

        // the joined classes become push tags
        MenuActivity menu = start(MenuActivity.class, new Intent());
        // The tags are set after the menu starts, so the test waits for the class tag before
        // checking the rest of the logged line.
        until(() -> tags().contains("ClassID_" + classId + "_UserType_1"));
        // The class id must also appear as a comma-bounded list entry, and the role as the word
        // student; the tags are printed as the failure message.
        assertTrue(tags(), tags().contains(", " + classId + ",") && tags().contains("student"));

        // a new message with its page: the dialog opens it
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, null,
                "{\"messageTitle\":\"通知\",\"messageContent\":\"明天考试\",\"messageUrl\":\"" + url + "\"}");
        // A notification whose extras carry a messageUrl opens a dialog that shows its
        // messageContent.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("明天考试", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.btn_confirm).performClick();
        Activity content = next(menu);
        String loaded = shadowOf((WebView) content.findViewById(R.id.wv_ack_msg_content)).getLastLoadedUrl();
        // The content screen adds a para query to the message address, so only the prefix is
        // compared.
        assertTrue(loaded.startsWith(url + "?para="));
        // page() drops the query before fetching, and the page must hold the content send() built
        // from the title.
        assertTrue(page(loaded).contains("通知的内容"));
        // one without a page counts on the message badge
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, null, "{\"messageTitle\":\"通知\"}");
        // Without a URL no dialog opens; the menu's message badge counts the message instead, here
        // as 1.
        TextView badge = (TextView) menu.findViewById(R.id.tv_msg_count);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
        // opening one opens the menu
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, null, null);
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), opened.getComponent().getClassName());
        // Opening a notification leads to the menu with newMsg set, and a menu started with that
        // intent forwards to the message list.
        assertTrue(opened.getBooleanExtra("newMsg", false));
        // and the menu it opens shows the messages
        menu = start(MenuActivity.class, opened);
        assertEquals(MessagePushActivity.class, next(menu).getClass());

        // Custom messages carry their kind in EXTRA_MESSAGE: newBook raises the course badge,
        // removeClass clears the stored class, and logout sets the user id to "0" and returns to
        // log-in.
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "newBook", "{\"bookName\":\"数学\"}");
        assertEquals(View.VISIBLE, menu.findViewById(R.id.tv_course_msg_count).getVisibility());
        assertEquals("1", ((TextView) menu.findViewById(R.id.tv_course_msg_count)).getText().toString());
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "removeClass", null);
        assertEquals("", DatabaseHelper.getInstance(app()).getLoginUser().getClassID());
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "logout", null);
        assertEquals("0", DatabaseHelper.getInstance(app()).getLoginUserId());
        assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        // logged out, a notification opens the login instead
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, null, null);
        // After the logout, the same notification opens the log-in screen instead of the menu.
        assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Broadcasts a push as the push service hands it to the app. */
    static void push(String action, String message, String extras) {
        // Each broadcast carries the package name as its category and fixed message and
        // notification ids, so only the action, message and extras vary between calls.
        Intent intent = new Intent(action).addCategory(app().getPackageName());
        intent.putExtra(JPushInterface.EXTRA_MSG_ID, "1");
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 1);
        // A null message or null extras is put as it is, for pushes that carry none.
        intent.putExtra(JPushInterface.EXTRA_MESSAGE, message);
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extras);
        app().sendBroadcast(intent);
        settle();
    }

    /** The tags the app last gave the push service. */
    static String tags() {
        String tags = "";
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("JPush");
        for (ShadowLog.LogItem item : logs) {
            // Keeps the last log line that starts with alias, so the result is the most recent
            // registration, or empty when none was logged.
            tags = item.msg.startsWith("alias") ? item.msg : tags;
        }
        return tags;
    }
}
