package com.syviria.easylesson.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.MessagePushActivity;
import com.syviria.easylesson.activity.StudentAndTeacherActivity;
import com.syviria.easylesson.util.ServiceClient;

import java.util.ArrayList;

import org.junit.Test;

/** The student's circle dashboard: class name, message and reply counts, and the way to the inbox. */
public class CircleDashboardTest extends StudentTestCase {

    @Test
    public void showsClassAndCountsAndOpensTheInbox() throws Exception {
        String classId = createClass("学前四班", "pw2015");
        // the seeded student, who has the seeded message with its three replies
        login("13600000002", PSW, true);
        join(classId, "学前四班", "pw2015");
        String teacherId = ServiceClient.getInstance().login(new String[] {"13900000001", PSW, ""}).getUserID();
        ServiceClient.getInstance().sendClassMessage(teacherId, classId, "春游通知", "1", "周五春游", "2",
                new ArrayList<String>());

        Activity circle = start(StudentAndTeacherActivity.class, new Intent());
        settle();
        assertEquals("钱同学", text(circle, R.id.tv_student_name));
        assertEquals("学前四班", text(circle, R.id.tv_student_class_name));
        assertEquals("(2)", text(circle, R.id.tv_student_msg_number));
        assertEquals("(3)", text(circle, R.id.tv_student_comment_number));

        circle.findViewById(R.id.ll_student_msg_center).performClick();
        assertTrue(next(circle) instanceof MessagePushActivity);
    }

    @Test
    public void aStudentInNoClassIsToldSo() throws Exception {
        registerAndLogin("13800000042", "吴小亮");
        Activity circle = start(StudentAndTeacherActivity.class, new Intent());
        settle();
        assertEquals("你没有加入班级", text(circle, R.id.tv_student_class_name));
        assertEquals("(0)", text(circle, R.id.tv_student_msg_number));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
