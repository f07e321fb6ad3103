/*
 * Checks where each entry of the "my" tab leads for a teacher and for a student. myTab() walks
 * from the menu to the course screen and selects the tab. shown() finds a visible view by id, and
 * opens() clicks that view and returns the class name of the next started activity. Several pages
 * of the course screen keep views with the same ids, so every lookup goes through shown() so that
 * a hidden copy is never clicked.
 */
package com.syviria.easylesson.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syviria.easylesson.AppTestCase;
import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.AccountEditActivity;
import com.syviria.easylesson.activity.AssignmentActivity;
import com.syviria.easylesson.activity.FamousTeacherListActivity;
import com.syviria.easylesson.activity.MenuActivity;
import com.syviria.easylesson.activity.MessagePushActivity;
import com.syviria.easylesson.activity.MyClassActivity;
import com.syviria.easylesson.activity.SettingActivity;
import com.syviria.easylesson.activity.TeacherReceivedMsgActivity;
import com.syviria.easylesson.util.ServiceClient;

import org.junit.Test;

/** The "my" tab of the book area (menu → course → MainManageActivity): the teacher's and the student's page. */
public class MyTabTest extends AppTestCase {

    /** Start → menu → the course button → MainManageActivity → the "my" tab. */
    private static Activity myTab() throws Exception {
        Activity menu = start(MenuActivity.class, new Intent());
        menu.findViewById(R.id.btn_interaction_course).performClick();
        Activity main = next(menu);
        main.findViewById(R.id.tv_bookmy).performClick();
        // settle lets the tab switch finish before callers look for its views.
        settle();
        return main;
    }

    /** The shown view with this id (the hidden pages keep theirs). */
    private static View shown(View view, int id) {
        // A hidden view makes its whole subtree unshown, so it returns null without searching
        // children, while a shown view with the id is returned at once; this is why iv_search, on
        // the hidden store page, is not found for the teacher.
        if (!view.isShown() || view.getId() == id) {
            return view.isShown() ? view : null;
        }
        // The ViewGroup check sits in the loop condition, so a shown leaf without the id skips the
        // loop and gives null; children are searched in order and the first match wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the shown view and names the screen it started. */
    private static String opens(Activity main, int id) {
        // shown() gives null when no visible view has this id, so a missing entry fails here with
        // a NullPointerException rather than an assertion message.
        shown(main.getWindow().getDecorView(), id).performClick();
        settle();
        // getNextStartedActivity takes the intent off Robolectric's queue of started activities,
        // so each call sees only the screen opened by its own click.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void teacherPageLeadsToAssignmentsClassesMessagesAndProfile() throws Exception {
        login("13900000001", "123456", true);
        Activity main = myTab();
        assertEquals("王老师", ((TextView) shown(main.getWindow().getDecorView(), R.id.tv_stutea_name)).getText().toString());
        assertNull(shown(main.getWindow().getDecorView(), R.id.iv_search)); // the store page is hidden
        // For a teacher, two different entries, the recommended row and the homework arrow, both
        // open the assignment list.
        assertEquals(AssignmentActivity.class.getName(), opens(main, R.id.ll_rec_teacher));
        assertEquals(AssignmentActivity.class.getName(), opens(main, R.id.iv_right_arrow_homework));
        assertEquals(MyClassActivity.class.getName(), opens(main, R.id.ll_my_class));
        // The same ll_myMessage id leads teachers to the message centre and, in the student test,
        // students to the push inbox.
        assertEquals(TeacherReceivedMsgActivity.class.getName(), opens(main, R.id.ll_myMessage));
        assertEquals(AccountEditActivity.class.getName(), opens(main, R.id.btn_teacher_data));
    }

    @Test
    public void studentPageLeadsToSettingsMessagesTeachersAndProfile() throws Exception {
        // Registers the account this test logs in with; the page must then show the name 庚同学 given
        // here.
        ServiceClient.getInstance().register(new String[] {"13700000081", "1", "123456", "庚同学", "庚同学", "",
                "101", "1", "11"});
        login("13700000081", "123456", true);
        Activity main = myTab();
        assertEquals("庚同学", ((TextView) shown(main.getWindow().getDecorView(), R.id.tv_stutea_name)).getText().toString());
        assertEquals(SettingActivity.class.getName(), opens(main, R.id.btn_student_setting));
        assertEquals(MessagePushActivity.class.getName(), opens(main, R.id.ll_myMessage));
        // For a student, ll_rec_teacher opens the teacher list instead of assignments.
        assertEquals(FamousTeacherListActivity.class.getName(), opens(main, R.id.ll_rec_teacher));
        assertEquals(AccountEditActivity.class.getName(), opens(main, R.id.ll_my_data));
    }
}
