/*
 * Exercises the member management screen reached from a class's detail, and the member panel in
 * MyClassActivity. Three students register and join one class, which gives four rows; row 0 is
 * never ticked here. Rows are ticked by tapping, and each action button opens a confirm dialog.
 * The tip dialogs are counted to show one confirmation per action, not one per member. The second
 * test checks that a failed member load still closes the loading dialog.
 */
package com.syviria.easylesson.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.ClassManageActivity;
import com.syviria.easylesson.activity.MemberManageActivity;
import com.syviria.easylesson.activity.MyClassActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A class's members: muted, allowed again and removed by the teacher. */
public class ClassMemberTest extends TeacherTestCase {

    @Test
    public void selectedStudentsAreMutedAllowedAndRemoved() throws Exception {
        String classId = createClass(login(TEACHER, PSW), "一班", "1111");
        register("13700000011", "甲同学");
        login("13700000011", PSW);
        join(classId, "1111");
        register("13700000012", "乙同学");
        login("13700000012", PSW);
        join(classId, "1111");
        register("13700000013", "丙同学");
        login("13700000013", PSW);
        join(classId, "1111");
        login(TEACHER, PSW);
        Activity manage = start(ClassManageActivity.class, new Intent());
        settle();
        tap(manage, R.id.list_mycls_cls, 0);
        Activity detail = next(manage);
        click(detail, R.id.ll_member);
        Activity members = next(detail);
        settle();
        ListView list = find(members, R.id.lv_memeber_list);
        assertEquals(4, list.getCount());
        // Deleting with nothing ticked asks the teacher to choose a member first.
        click(members, R.id.btn_delete);
        assertTrue(shown(members.getString(R.string.choose_member)));

        tap(members, R.id.lv_memeber_list, 1);
        tap(members, R.id.lv_memeber_list, 2);
        click(members, R.id.btn_shutup);
        confirm();
        // times counts tip dialogs, so exactly 1 means one confirmation for both muted members.
        assertEquals(1, times(members.getString(R.string.shutup_completed)));
        tap(members, R.id.lv_memeber_list, 2);
        tap(members, R.id.lv_memeber_list, 3);
        click(members, R.id.btn_delete);
        confirm();
        assertEquals(1, times(members.getString(R.string.remove_completed)));
        // the list is loaded again from the server, each remaining member once
        assertEquals(2, list.getCount());
        assertEquals(View.VISIBLE, muteMark(list, 1));

        // The release of row 1 is checked on the MyClassActivity panel, which loads its own list:
        // the same two rows, with the mark hidden on the remaining student.
        tap(members, R.id.lv_memeber_list, 1);
        click(members, R.id.btn_release);
        confirm();
        Activity mine = start(MyClassActivity.class, new Intent());
        settle();
        tap(mine, R.id.list_mycls_cls, 0);
        click(mine, R.id.ll_member);
        ListView fragmentList = find(mine, R.id.list_cls_member);
        assertEquals(2, fragmentList.getCount());
        assertEquals("甲同学", row(fragmentList, 1, R.id.tv_user_name));
        assertEquals(View.GONE, muteMark(fragmentList, 1));
    }

    @Test
    public void aMemberListThatCannotReachTheServerClosesItsDialog() throws Exception {
        String classId = createClass(login(TEACHER, PSW), "二班", "2222");
        // The server is cut off before the screen starts, so its first member load fails.
        serverUnreachable();
        start(MemberManageActivity.class, new Intent().putExtra("classID", classId).putExtra("classMemberNum", "1"));
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** How many of the shown dialogs say this: one confirmation for all the ticked members. */
    private static long times(String text) {
        // Dialogs without the tip text view give null and are skipped. The count is asserted, not
        // only that the tip appeared.
        return ShadowDialog.getShownDialogs().stream().map(d -> (TextView) d.findViewById(R.id.txt_toastcontent))
                .filter(t -> t != null && text.equals(t.getText().toString())).count();
    }
}
