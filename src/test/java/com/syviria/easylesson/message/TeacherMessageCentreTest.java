/*
 * Exercises the teacher's message centre, whose sent and received tabs both use the list id
 * msg_send_listview, so each list is looked up with shown() on the window's root view. In the
 * first test, a second teacher owns a class that the main teacher joins, so the main teacher both
 * writes and receives messages. The test writes a message from the sent tab's empty state, opens
 * it, and declines and then confirms a long-press delete, checking each against the server. It
 * then switches to the received tab to refresh, open and delete. The second test checks the
 * received tab's empty-refresh dialog and that a later refresh with news adds no dialog.
 */
package com.syviria.easylesson.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.MenuActivity;
import com.syviria.easylesson.activity.TeacherReceivedMsgActivity;
import com.syviria.easylesson.util.ServiceClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class TeacherMessageCentreTest extends MessageTestCase {

    @Test
    public void sentAndReceivedTabs() throws Exception {
        String other = login(OTHER_TEACHER, PSW, true);
        String othersClass = createClass(other, "二班");
        final String teacher = login(TEACHER, PSW, true);
        createClass(teacher, "一班");
        join(othersClass, teacher);
        // 家长会 is sent before the centre opens, so it must already be on the received tab when that
        // tab is first shown.
        send(other, othersClass, "家长会");

        MenuActivity menu = start(MenuActivity.class, new Intent());
        menu.findViewById(R.id.btn_ts_circle).performClick();
        Activity centre = next(menu);
        // The decor view is the root that shown() searches; it is taken once and reused for both
        // tabs.
        final View root = centre.getWindow().getDecorView();
        // nothing sent yet: the sent tab offers to write
        centre.findViewById(R.id.btn_send_no_msg).performClick();
        final Activity write = next(centre);
        ((EditText) write.findViewById(R.id.et_sending_title)).setText("作业");
        ((EditText) write.findViewById(R.id.et_sending_msg)).setText("第三章练习");
        write.findViewById(R.id.btn_message_center).performClick();
        // Waiting until the write screen is finishing shows the send has completed before control
        // goes back to the centre.
        until(() -> write.isFinishing());
        back(centre, write);

        final ListView sent = (ListView) shown(root, R.id.msg_send_listview);
        until(() -> rows(sent).contains("作业"));
        assertTrue(rows(sent).startsWith("作业"));
        sent.performItemClick(null, 1, 0);
        Activity content = next(centre);
        String loaded = shadowOf((WebView) content.findViewById(R.id.wv_ack_msg_content)).getLastLoadedUrl();
        // The expected address is the server's own URL for the newest sent message followed by a
        // ?para= query, so the check follows whatever URL the server recorded.
        assertTrue(loaded.startsWith(ServiceClient.getInstance().getSentMessages(teacher).get(0).getMsgURL() + "?para="));
        assertTrue(page(loaded).contains("第三章练习"));
        // Passing false declines the delete prompt, so the server must still hold the one sent
        // message.
        longPress(sent, 1, false);
        settle();
        assertEquals(1, ServiceClient.getInstance().getSentMessages(teacher).size());
        longPress(sent, 1, true);
        // Once the only sent message is deleted, the sent tab shows its write button again, and
        // the server and the list are both empty.
        until(() -> shown(root, R.id.btn_send_no_msg) != null);
        assertEquals(0, ServiceClient.getInstance().getSentMessages(teacher).size());
        assertEquals("", rows(sent));

        centre.findViewById(R.id.btn_received_msg).performClick();
        settle();
        // Looked up again after the tab switch, because the same id now resolves to the received
        // list.
        final ListView received = (ListView) shown(root, R.id.msg_send_listview);
        until(() -> rows(received).contains("家长会"));
        send(other, othersClass, "运动会");
        pull(received);
        until(() -> rows(received).contains("运动会"));
        // Exactly two rows, with the refreshed 运动会 above 家长会.
        assertTrue(rows(received).matches("运动会 .*\n家长会 .*\n"));
        received.performItemClick(null, 1, 0);
        content = next(centre);
        loaded = shadowOf((WebView) content.findViewById(R.id.wv_ack_msg_content)).getLastLoadedUrl();
        assertTrue(page(loaded).contains("运动会的内容"));
        // Deleting position 1, the top row 运动会, leaves only 家长会.
        longPress(received, 1, true);
        assertTrue(rows(received).matches("家长会 .*\n"));
    }

    @Test
    public void refreshWithNothingNewSaysSo() throws Exception {
        String other = login(OTHER_TEACHER, PSW, true);
        String othersClass = createClass(other, "四班");
        join(othersClass, login(TEACHER, PSW, true));
        Activity centre = start(TeacherReceivedMsgActivity.class, new Intent());
        centre.findViewById(R.id.btn_received_msg).performClick();
        settle();
        final ListView received = (ListView) shown(centre.getWindow().getDecorView(), R.id.msg_send_listview);
        // The rows are captured before the refresh, so the test can show that an empty refresh
        // leaves the list unchanged whatever it held.
        String before = rows(received);
        pull(received);
        until(() -> dialogText().equals("没有新消息"));
        assertEquals("没有新消息", dialogText());
        assertEquals(before, rows(received));
        // a later refresh that brings a message says nothing of the kind
        Dialog notice = ShadowDialog.getLatestDialog();
        send(other, othersClass, "秋游");
        pull(received);
        until(() -> rows(received).contains("秋游"));
        settle();
        settle();
        // The dialog from the empty refresh must still be the latest after two settles, so the
        // refresh that brought 秋游 opened none.
        assertSame(notice, ShadowDialog.getLatestDialog());
    }
}
