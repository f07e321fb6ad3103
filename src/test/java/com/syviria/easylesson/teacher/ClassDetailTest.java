/*
 * Walks a teacher through one class's detail, both as the detail activity opened from
 * ClassManageActivity and as the panel inside MyClassActivity. Classes, students and books are
 * seeded through the helpers and ServiceClient, and each screen is opened from row 0 of its list.
 * Each edit goes through the shared edit dialog and is checked on screen and in the server's
 * getClassInfo answer. Graduating and dissolving each need a confirm and are checked against the
 * server's class count: graduating takes it from 2 to 1, and dissolving the remaining class takes
 * it to 0.
 */
package com.syviria.easylesson.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.ClassManageActivity;
import com.syviria.easylesson.activity.MyClassActivity;
import com.syviria.easylesson.util.ServiceClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** One class: its info, name, invite password, books, graduation and dissolution. */
public class ClassDetailTest extends TeacherTestCase {

    /** Edits the field in EditInfoDialog and saves it. */
    static void edit(Activity detail, int field, String value) {
        // click settles first, so the latest dialog fetched next is the one this click opened.
        click(detail, field);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_edit_my_info)).setText(value);
        dialog.findViewById(R.id.btn_edit_my_info_finish).performClick();
        // Settling after the finish button lets the save answer before the caller checks the tip
        // or the field.
        settle();
    }

    @Test
    public void detailLoadsInfoRenamesSetsPasswordGraduatesAndDissolves() throws Exception {
        String teacher = login(TEACHER, PSW);
        String first = createClass(teacher, "一班", "1111");
        createClass(teacher, "二班", "2222");
        Activity manage = start(ClassManageActivity.class, new Intent());
        settle();
        // A new student joins the first class, so its member count reads 1. The teacher logs in
        // again before the row is tapped, so the detail is used as the teacher.
        register("13700000001", "张同学");
        login("13700000001", PSW);
        join(first, "1111");
        login(TEACHER, PSW);
        tap(manage, R.id.list_mycls_cls, 0);
        Activity detail = next(manage);
        settle();
        assertEquals("一班", text(detail, R.id.tv_className));
        assertEquals("1", text(detail, R.id.tv_member));

        // Renaming to the name of the teacher's other class is refused with the modify-failed tip;
        // a name no other class has is accepted and shown.
        edit(detail, R.id.ll_classname, "二班");
        assertTrue(shown(detail.getString(R.string.modify_failed)));
        edit(detail, R.id.ll_classname, "一班甲");
        assertTrue(shown(detail.getString(R.string.modify_completed)));
        assertEquals("一班甲", text(detail, R.id.tv_className));
        edit(detail, R.id.ll_pwd, "3333");
        assertEquals("3333", text(detail, R.id.tv_pwd));
        // The server copy must hold both the new name and the new password.
        String info = ServiceClient.getInstance().invokeService("getClassInfo", new String[] {teacher, first});
        assertTrue(info.contains("一班甲") && info.contains("3333"));

        click(detail, R.id.btn_graduate);
        confirm();
        assertTrue(shown(detail.getString(R.string.graduate_cls_completed)));
        // Graduating must not show the dissolved tip. It closes the detail and leaves one class on
        // the server.
        assertFalse(shown(detail.getString(R.string.remove_cls_completed)));
        assertTrue(detail.isFinishing());
        assertEquals(1, ServiceClient.getInstance().getClassesByTeacher(teacher).size());

        // A freshly loaded manage list is opened, because the first detail has finished.
        manage = start(ClassManageActivity.class, new Intent());
        settle();
        tap(manage, R.id.list_mycls_cls, 0);
        detail = next(manage);
        settle();
        click(detail, R.id.btn_dismiss);
        confirm();
        assertTrue(shown(detail.getString(R.string.remove_cls_completed)));
        assertTrue(detail.isFinishing());
        assertEquals(0, ServiceClient.getInstance().getClassesByTeacher(teacher).size());
    }

    @Test
    public void fragmentDetailLoadsInfoChangesBooksAndDissolves() throws Exception {
        String teacher = login(TEACHER2, PSW);
        downloaded(BOOK, "学前儿童游戏");
        downloaded("5F0E7C1A-3B2D-4C8E-9A61-000000001002", "幼儿歌曲弹唱");
        String classId = createClass(teacher, "三班", "3333");
        // The book is attached through modifyClassInfo directly, with these arguments, so the
        // panel opens already showing it.
        ServiceClient.getInstance().invokeService("modifyClassInfo", new String[] {teacher, classId, "2", BOOK});
        Activity mine = start(MyClassActivity.class, new Intent());
        settle();
        tap(mine, R.id.list_mycls_cls, 0);
        assertEquals("三班", text(mine, R.id.tv_className));
        assertEquals("3333", text(mine, R.id.tv_pwd));
        assertEquals("学前儿童游戏", text(mine, R.id.txt_book_name));

        click(mine, R.id.btn_choose_book);
        // Finishing after tapping row 1 shows the choose-one tip. Tapping row 0 then sets the
        // other downloaded title, both on screen and on the server.
        tap(mine, R.id.list_book, 1);
        click(mine, R.id.btn_choose_book_finish);
        assertTrue(shown(mine.getString(R.string.please_choose_one_book)));
        tap(mine, R.id.list_book, 0);
        click(mine, R.id.btn_choose_book_finish);
        assertEquals("幼儿歌曲弹唱", text(mine, R.id.txt_book_name));
        assertTrue(ServiceClient.getInstance().invokeService("getClassInfo", new String[] {teacher, classId})
                .contains("幼儿歌曲弹唱"));

        click(mine, R.id.btn_dismiss);
        confirm();
        assertTrue(shown(mine.getString(R.string.remove_cls_completed)));
        // Dissolving the only class from the panel switches MyClassActivity to its no-class view.
        assertEquals(View.VISIBLE, find(mine, R.id.view_mycls_no_cls).getVisibility());
        assertEquals(0, ServiceClient.getInstance().getClassesByTeacher(teacher).size());
    }
}
