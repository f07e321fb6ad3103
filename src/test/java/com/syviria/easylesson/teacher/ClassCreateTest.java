/*
 * Drives class creation through the real create form and then reads back through ServiceClient,
 * checking both what the screen does and what the server now lists for the teacher. Each test logs
 * in, types a class name and invite password, and clicks create. A second create with the same
 * name but a new password must be refused with the repeated-name tip, and the form stays open. The
 * other cases create with no reachable server, and create with a chosen book from
 * AssignmentActivity, where the duplicate is then tried from MyClassActivity.
 */
package com.syviria.easylesson.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.AssignmentActivity;
import com.syviria.easylesson.activity.CreateClassActivity;
import com.syviria.easylesson.activity.MyClassActivity;
import com.syviria.easylesson.util.ServiceClient;

import org.junit.Test;

/** Creating a class: over HTTP on CreateClassActivity, over SOAP with books on ClassCreateFragment. */
public class ClassCreateTest extends TeacherTestCase {

    @Test
    public void createClassOverHttpRefusesADuplicateName() throws Exception {
        // login returns the user id; the server queries below are keyed by it.
        String teacher = login(TEACHER, PSW);
        CreateClassActivity create = start(CreateClassActivity.class, new Intent());
        type(create, R.id.et_className, "音乐一班");
        type(create, R.id.et_pwd, "6666");
        click(create, R.id.btn_create_class);
        // A successful create finishes the activity with RESULT_OK and puts the new id in the
        // classID extra. That id must equal the id of the first class the server lists for this
        // teacher.
        assertTrue(create.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        String classId = shadowOf(create).getResultIntent().getStringExtra("classID");
        assertEquals(classId, ServiceClient.getInstance().getClassesByTeacher(teacher).get(0).getClassID());

        // This is a fresh activity with the same name but a different password, so only the name
        // can cause the refusal.
        create = start(CreateClassActivity.class, new Intent());
        type(create, R.id.et_className, "音乐一班");
        type(create, R.id.et_pwd, "7777");
        click(create, R.id.btn_create_class);
        // A refused create keeps the form open instead of finishing it.
        assertFalse(create.isFinishing());
        assertTrue(shown(create.getString(R.string.create_class_repeated)));
    }

    @Test
    public void createClassThatCannotReachTheServerSaysTheRequestFailed() throws Exception {
        login(TEACHER, PSW);
        CreateClassActivity create = start(CreateClassActivity.class, new Intent());
        type(create, R.id.et_className, "音乐二班");
        type(create, R.id.et_pwd, "6666");
        // The server is cut off only after typing, so the create request is what meets the
        // unreachable server.
        serverUnreachable();
        click(create, R.id.btn_create_class);
        assertFalse(create.isFinishing());
        assertTrue(shown(create.getString(R.string.request_failed)));
    }

    @Test
    public void createClassWithBooksIsListedAndADuplicateIsRefused() throws Exception {
        String teacher = login(TEACHER2, PSW);
        // The book is stored as fully downloaded before the picker opens; row 0 of the picker is
        // expected to be this title, as the chosen name asserted below shows.
        downloaded(BOOK, "学前儿童游戏");

        Activity assignment = start(AssignmentActivity.class, new Intent());
        settle();
        // AssignmentActivity reaches the create form through its own button. find only sees shown
        // views, so the fields typed next belong to the form now in front.
        click(assignment, R.id.btn_assignment_create_cls);
        type(assignment, R.id.et_className, "舞蹈一班");
        type(assignment, R.id.et_pwd, "8888");
        click(assignment, R.id.btn_choose_book);
        tap(assignment, R.id.list_book, 0);
        click(assignment, R.id.btn_choose_book_finish);
        assertEquals("学前儿童游戏", ((TextView) find(assignment, R.id.txt_book_name)).getText().toString());
        click(assignment, R.id.btn_create_class);
        // After the create, the list on the same screen shows the new class at row 0, and the
        // server's class info must contain the chosen book's guid.
        assertEquals("舞蹈一班", row((ListView) find(assignment, R.id.list_cls), 0, R.id.tv_className));
        String classId = ServiceClient.getInstance().getClassesByTeacher(teacher).get(0).getClassID();
        assertTrue(ServiceClient.getInstance().invokeService("getClassInfo", new String[] {teacher, classId})
                .contains(BOOK));

        // The duplicate is tried from the second entry point with another password, and the server
        // must still hold exactly one class.
        Activity mine = start(MyClassActivity.class, new Intent());
        settle();
        click(mine, R.id.btn_mycls_create_cls);
        type(mine, R.id.et_className, "舞蹈一班");
        type(mine, R.id.et_pwd, "9999");
        click(mine, R.id.btn_create_class);
        assertTrue(shown(mine.getString(R.string.create_class_repeated)));
        assertEquals(1, ServiceClient.getInstance().getClassesByTeacher(teacher).size());
    }
}
