/*
 * Checks the student, class, message and reply counts on the teacher's TeacherAndStudentActivity
 * dashboard against data made through ServiceClient, and that without a network the screen shows
 * the network tip and fills in no message count.
 */
package com.syviria.easylesson.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.TeacherAndStudentActivity;
import com.syviria.easylesson.util.ServiceClient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The teacher's circle dashboard: students, classes, messages and replies. */
public class TeacherDashboardTest extends TeacherTestCase {

    @Test
    public void countsOfStudentsClassesMessagesAndReplies() throws Exception {
        // the seeded teacher with the seeded message, which has three replies
        String teacher = login(TEACHER2, PSW);
        String classId = createClass(teacher, "一班", "1111");
        createClass(teacher, "二班", "2222");
        register("13700000041", "己同学");
        login("13700000041", PSW);
        join(classId, "1111");
        login(TEACHER2, PSW);
        // This message plus the seeded one gives the sent count of 2 asserted below.
        ServiceClient.getInstance().sendClassMessage(teacher, classId, "通知", "1", "明天上课", "2", null);
        Activity dashboard = start(TeacherAndStudentActivity.class, new Intent());
        settle();
        // The student count of 1 is the one student who joined; the class count of 2 is the two
        // classes created above.
        assertEquals("1", text(dashboard, R.id.tv_stu_number));
        assertEquals("2", text(dashboard, R.id.tv_class_number));
        // messages sent, then replies, labelled as on the student's dashboard
        assertEquals("(2)", text(dashboard, R.id.tv_teacher_msg_number));
        assertEquals("(3)", text(dashboard, R.id.tv_newest_comment_number));
    }

    @Test
    public void withoutANetworkNoCountsAreAsked() throws Exception {
        login(TEACHER, PSW);
        // Clearing the active network info makes the app see no connection, so the dashboard shows
        // the network tip and leaves the message count empty.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity dashboard = start(TeacherAndStudentActivity.class, new Intent());
        settle();
        assertTrue(shown("网络异常"));
        assertEquals("", text(dashboard, R.id.tv_teacher_msg_number));
    }
}
