/*
 * Drives a student's message inbox end to end against the backend: a teacher makes a class, a
 * registered student joins it, the teacher sends notices, and the student opens the inbox from the
 * menu or directly. The first test checks that messages received on an earlier visit appear
 * together with new ones, newest first. It also checks that a pull refresh adds later ones, that a
 * tap opens the message page, and that a confirmed long press removes a row from both the list and
 * the local inbox table. The second test checks that an empty refresh shows a dialog and the
 * no-message view, and that a later refresh that brings a message opens no further dialog.
 */
package com.syviria.easylesson.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.MenuActivity;
import com.syviria.easylesson.activity.MessagePushActivity;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.TableNames;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class StudentInboxTest extends MessageTestCase {

    @Test
    public void cachedAndNewMessages() throws Exception {
        String teacher = login(TEACHER, PSW, true);
        String classId = createClass(teacher, "一班");
        String student = registerStudent("15000000021");
        join(classId, student);
        send(teacher, classId, "通知一");
        login("15000000021", PSW, true);

        MenuActivity menu = start(MenuActivity.class, new Intent());
        menu.findViewById(R.id.btn_ts_circle).performClick();
        // The first visit is closed before the second one, so the second visit must show what was
        // kept from the first together with what arrived in between.
        final Activity first = next(menu);
        until(() -> rows(list(first)).contains("通知一"));
        // The first 7 characters hold title, space and sender: "通知一" (3) + " " (1) + "王老师" (3) =
        // 7.
        assertEquals("通知一 王老师", rows(list(first)).substring(0, 7));
        first.finish();

        // the cached message and the new one
        send(teacher, classId, "通知二");
        menu.findViewById(R.id.btn_ts_circle).performClick();
        final Activity inbox = next(menu);
        until(() -> rows(list(inbox)).contains("通知二"));
        // The pattern fixes both count and order: exactly two rows, newest first.
        assertTrue(rows(list(inbox)).matches("通知二 .*\n通知一 .*\n"));

        send(teacher, classId, "通知三");
        pull(list(inbox));
        until(() -> rows(list(inbox)).contains("通知三"));
        assertTrue(rows(list(inbox)).startsWith("通知三"));
        // Position 1 is the top message row, here "通知三"; the long press below removes the same
        // position, and the following assertion proves it was that row.
        list(inbox).performItemClick(null, 1, 0);
        Activity content = next(inbox);
        String loaded = shadowOf((WebView) content.findViewById(R.id.wv_ack_msg_content)).getLastLoadedUrl();
        assertTrue(page(loaded).contains("通知三的内容"));
        longPress(list(inbox), 1, true);
        assertTrue(rows(list(inbox)).matches("通知二 .*\n通知一 .*\n"));
        // Deleting also removes the message from the student's local inbox table, leaving only the
        // two older ones there.
        assertEquals(2, DatabaseHelper.getInstance(inbox).getMessages(TableNames.inboxTable, student).size());
    }

    @Test
    public void refreshWithNothingNewSaysSo() throws Exception {
        String teacher = login(TEACHER, PSW, true);
        String classId = createClass(teacher, "三班");
        join(classId, registerStudent("15000000022"));
        login("15000000022", PSW, true);
        final Activity inbox = start(MessagePushActivity.class, new Intent());
        pull(list(inbox));
        until(() -> dialogText().equals("没有新消息"));
        assertEquals("没有新消息", dialogText());
        // Nothing was sent to this class, so the list stays empty and the no-message view is
        // shown.
        assertEquals("", rows(list(inbox)));
        assertTrue(inbox.findViewById(R.id.ll_no_msg).isShown());
        // a later refresh that brings a message says nothing of the kind
        Dialog notice = ShadowDialog.getLatestDialog();
        send(teacher, classId, "通知四");
        pull(list(inbox));
        until(() -> rows(list(inbox)).contains("通知四"));
        settle();
        settle();
        // The dialog from the empty refresh must still be the latest one after two settles, so the
        // refresh that brought 通知四 opened none.
        assertSame(notice, ShadowDialog.getLatestDialog());
    }

    /**
     * Looks up the received-message list that rows, pull and longPress act on in these tests.
     */
    static ListView list(Activity inbox) {
        return (ListView) inbox.findViewById(R.id.pl_msg_received);
    }
}
