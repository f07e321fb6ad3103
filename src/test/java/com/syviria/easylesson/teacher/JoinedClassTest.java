/*
 * Covers a teacher in a class owned by another teacher: finding it in the all-classes list,
 * joining with its password, rejecting or approving its student from
 * TeacherClassAddedMemberManage, and leaving. The owner creates the class and a student joins
 * before the second teacher logs in, so every later screen acts as that teacher. After each reject
 * or approve, the member screen is started again with the class id and name extras, so the mark is
 * read from a fresh load. The second test cuts the server off and checks that each screen closes
 * its dialog, that joining shows the failure toast, and that the member screen stays open when
 * leaving fails.
 */
package com.syviria.easylesson.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.JudgePwdActivity;
import com.syviria.easylesson.activity.TeacherClassAdded;
import com.syviria.easylesson.activity.TeacherClassAddedMemberManage;
import com.syviria.easylesson.activity.TeacherClassAll;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A class of another teacher: joined with its password, its students approved or rejected, quit. */
public class JoinedClassTest extends TeacherTestCase {

    @Test
    public void teacherJoinsRejectsApprovesAndQuits() throws Exception {
        String classId = createClass(login(TEACHER, PSW), "一班", "1111");
        register("13700000021", "丙同学");
        login("13700000021", PSW);
        join(classId, "1111");
        login(TEACHER2, PSW);
        Activity added = start(TeacherClassAdded.class, new Intent());
        settle();
        // The all-classes list is opened from the joined-classes screen; the owner's class is its
        // first row.
        click(added, R.id.btn_class_all);
        Activity all = next(added);
        settle();
        assertEquals("一班", row((ListView) find(all, R.id.lv_content_class_list), 0, R.id.tv_className));
        tap(all, R.id.lv_content_class_list, 0);
        Activity judge = next(all);
        assertEquals(JudgePwdActivity.class, judge.getClass());
        // A wrong password shows the failure toast and leaves the same password screen ready for a
        // second try.
        type(judge, R.id.et_pwd, "0000");
        click(judge, R.id.btn_confirm_add);
        assertEquals("加入班级失败", toast());
        type(judge, R.id.et_pwd, "1111");
        click(judge, R.id.btn_confirm_add);
        // The right password leads on to the member screen, where the student is at row 1.
        Activity members = next(judge);
        settle();
        assertEquals(TeacherClassAddedMemberManage.class, members.getClass());
        ListView list = find(members, R.id.lv_memeber_list);
        assertEquals("丙同学", row(list, 1, R.id.tv_user_name));

        // Rejecting the student shows the mute mark on its row, and approving hides it again.
        tap(members, R.id.lv_memeber_list, 1);
        click(members, R.id.btn_reject);
        confirm();
        Intent intent = new Intent().putExtra("classID", classId).putExtra("className", "一班");
        members = start(TeacherClassAddedMemberManage.class, intent);
        settle();
        assertEquals(View.VISIBLE, muteMark((ListView) find(members, R.id.lv_memeber_list), 1));
        tap(members, R.id.lv_memeber_list, 1);
        click(members, R.id.btn_approve);
        confirm();
        members = start(TeacherClassAddedMemberManage.class, intent);
        settle();
        assertEquals(View.GONE, muteMark((ListView) find(members, R.id.lv_memeber_list), 1));

        // The joined class is listed before leaving. Leaving finishes the member screen, and a
        // fresh joined-classes screen then shows the empty view.
        added = start(TeacherClassAdded.class, new Intent());
        settle();
        assertEquals("一班", row((ListView) find(added, R.id.lv_class_added), 0, R.id.tv_className));
        click(members, R.id.exit_class);
        confirm();
        assertTrue(members.isFinishing());
        added = start(TeacherClassAdded.class, new Intent());
        settle();
        assertEquals(View.VISIBLE, find(added, R.id.ll_no_class).getVisibility());
    }

    @Test
    public void screensThatCannotReachTheServerCloseTheirDialogs() throws Exception {
        String classId = createClass(login(TEACHER, PSW), "二班", "2222");
        login(TEACHER2, PSW);
        serverUnreachable();
        start(TeacherClassAdded.class, new Intent());
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        start(TeacherClassAll.class, new Intent());
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // join types the right password, yet with no server it gives the same toast as a wrong
        // one.
        join(classId, "2222");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("加入班级失败", toast());
        Intent intent = new Intent().putExtra("classID", classId).putExtra("className", "二班");
        Activity members = start(TeacherClassAddedMemberManage.class, intent);
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Leaving fails as well, so the member screen stays open once its dialog closes.
        click(members, R.id.exit_class);
        confirm();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(members.isFinishing());
    }
}
