/*
 * Exercises the teacher's assignment screen: a class picked from its list shows its book, and the
 * book's chapters expand into sections with hand-in counts. A section lists the class's scores in
 * three sort orders, and a student row opens that student's details. The second case removes a
 * class on the server after the screen has seen it and expects the load to fail with a toast.
 */
package com.syviria.easylesson.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.AssignmentActivity;
import com.syviria.easylesson.util.ServiceClient;

import org.junit.Test;

/** Assignments: a class's books, their chapters and sections, the class's scores, one student's. */
public class AssignmentTest extends TeacherTestCase {

    @Test
    public void scoresOfASectionAndOfOneStudent() throws Exception {
        String teacher = login(TEACHER, PSW);
        String classId = createClass(teacher, "一班", "1111");
        // Gives the class the book BOOK, so the screen has chapters to show.
        ServiceClient.getInstance().invokeService("modifyClassInfo", new String[] {teacher, classId, "2", BOOK});
        // the seeded students, with their hand-ins of the first section
        login("13600000001", PSW);
        join(classId, "1111");
        login("13600000002", PSW);
        join(classId, "1111");
        // The teacher logs in again, as join left the last student logged in.
        login(TEACHER, PSW);
        Activity assignment = start(AssignmentActivity.class, new Intent());
        settle();
        tap(assignment, R.id.list_cls, 0);
        assertEquals("学前儿童游戏", text(assignment, R.id.txt_book_name));
        ExpandableListView chapters = find(assignment, R.id.elv_chapter_section);
        assertEquals(2, chapters.getExpandableListAdapter().getGroupCount());
        chapters.expandGroup(0);
        assertEquals("2", ((TextView) chapters.getExpandableListAdapter().getChildView(0, 0, false, null, chapters)
                .findViewById(R.id.txt_hand_in_num)).getText().toString());
        // Flat position 1: with group 0 expanded, the group sits at 0 and its first section at 1.
        chapters.performItemClick(chapters.getExpandableListAdapter().getChildView(0, 0, false, null, chapters),
                1, 0);
        settle();
        assertEquals("游戏概述", text(assignment, R.id.txt_title));
        assertEquals("第一章/第一节 游戏的含义", text(assignment, R.id.txt_course_area));
        ListView scores = find(assignment, R.id.lv_stu_grade);
        assertEquals(2, scores.getCount());
        // highest score first, then lowest score first, then earliest hand-in first
        assertEquals("赵同学", row(scores, 0, R.id.txt_stu_name));
        assertEquals("92", row(scores, 0, R.id.txt_stu_score));
        // A tap on the score header turns the order to ascending and its icon to icon_sort_up, so
        // the lowest score leads.
        click(assignment, R.id.rl_title_score);
        assertEquals(R.drawable.icon_sort_up,
                shadowOf(find(assignment, R.id.btn_sort_score).getBackground()).getCreatedFromResId());
        assertEquals("钱同学", row(scores, 0, R.id.txt_stu_name));
        // Sorting by hand-in time puts the first student back on top.
        click(assignment, R.id.rl_title_time);
        assertEquals(R.drawable.icon_sort_up,
                shadowOf(find(assignment, R.id.btn_sort_time).getBackground()).getCreatedFromResId());
        assertEquals("赵同学", row(scores, 0, R.id.txt_stu_name));

        tap(assignment, R.id.lv_stu_grade, 0);
        assertEquals(assignment.getString(R.string.who_assign_detail, "赵同学"),
                text(assignment, R.id.txt_stu_assignment));
        assertTrue(((ListView) find(assignment, R.id.lv_stu_score_detail)).getCount() > 0);
        // The hand-in count is formatted into hand_in_num with 2, one per joined student.
        assertEquals(assignment.getString(R.string.hand_in_num, 2), text(assignment, R.id.txt_hand_in_num));
    }

    @Test
    public void aStoredClassGoneFromTheServerFailsToLoad() throws Exception {
        String teacher = login(TEACHER2, PSW);
        String classId = createClass(teacher, "二班", "2222");
        // A first visit lets the screen see the class before the server removes it.
        start(AssignmentActivity.class, new Intent());
        settle();
        ServiceClient.getInstance().invokeService("removeClass", new String[] {teacher, classId});
        Activity assignment = start(AssignmentActivity.class, new Intent());
        settle();
        // The second visit still lists a row to tap, but loading its details fails.
        tap(assignment, R.id.list_cls, 0);
        assertEquals(assignment.getString(R.string.loading_failed), toast());
    }
}
