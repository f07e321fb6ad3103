/*
 * Covers the student's class page in three cases, each set up by StudentTestCase helpers that call
 * the server as the app does. Two students join one class, and the second, left logged in, opens
 * it from the menu, sees both, leaves and is sent to the join list next time. Leaving with the
 * server unreachable keeps the page open, and a class the teacher removed loads no classmates.
 */
package com.syviria.easylesson.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.JoinClassActivity;
import com.syviria.easylesson.activity.MenuActivity;
import com.syviria.easylesson.activity.MyClassContentActivity;
import com.syviria.easylesson.util.ServiceClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A student opens their class from the menu, sees the classmates and leaves the class. */
public class MyClassTest extends StudentTestCase {

    @Test
    public void showsTheClassAndLeavesIt() throws Exception {
        String classId = createClass("学前二班", "pw2015");
        registerAndLogin("13800000021", "李小红");
        // Each join runs as whoever registerAndLogin logged in last, so both students end up in
        // the class and the second stays logged in.
        join(classId, "学前二班", "pw2015");
        registerAndLogin("13800000022", "王小刚");
        join(classId, "学前二班", "pw2015");

        Activity menu = start(MenuActivity.class, new Intent());
        menu.findViewById(R.id.btn_class_manage).performClick();
        Activity myClass = next(menu);
        assertTrue(myClass instanceof MyClassContentActivity);
        settle();
        assertEquals("学前二班", ((TextView) myClass.findViewById(R.id.tv_title)).getText().toString());
        // Two rows: both students who joined.
        assertEquals(2, ((ListView) myClass.findViewById(R.id.lv_my_class_list)).getAdapter().getCount());

        myClass.findViewById(R.id.btn_exit).performClick();
        settle();
        // exit_class is tapped only after btn_exit has been handled, hence the settle between the
        // two taps.
        myClass.findViewById(R.id.exit_class).performClick();
        settle();
        assertTrue(myClass.isFinishing());
        // Checked on the server: one member remains.
        assertEquals(1, ServiceClient.getInstance().getClassMembers(classId).getStudentBaseInfo().size());

        menu = start(MenuActivity.class, new Intent());
        menu.findViewById(R.id.btn_class_manage).performClick();
        assertTrue(next(menu) instanceof JoinClassActivity);
    }

    @Test
    public void leavingWhenTheServerCannotBeReachedClosesTheDialog() throws Exception {
        String classId = createClass("学前四班", "pw2015");
        registerAndLogin("13800000024", "钱小华");
        join(classId, "学前四班", "pw2015");
        Activity myClass = start(MyClassContentActivity.class, new Intent().putExtra("classID", classId));
        settle();
        // Cut only after the page has loaded, so only the leave request fails.
        serverUnreachable();
        myClass.findViewById(R.id.btn_exit).performClick();
        settle();
        myClass.findViewById(R.id.exit_class).performClick();
        settle();
        assertFalse(myClass.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aDissolvedClassLoadsNoClassmates() throws Exception {
        String classId = createClass("学前三班", "pw2015");
        registerAndLogin("13800000023", "赵小丽");
        join(classId, "学前三班", "pw2015");
        // The seeded teacher's id is fetched straight from ServiceClient, as removeClass needs it
        // beside the class id.
        String teacherId = ServiceClient.getInstance().login(new String[] {"13900000001", PSW, ""}).getUserID();
        ServiceClient.getInstance().invokeService("removeClass", new String[] {teacherId, classId});

        Activity myClass = start(MyClassContentActivity.class, new Intent().putExtra("classID", classId));
        settle();
        // No adapter at all is set, not an empty one.
        assertNull(((ListView) myClass.findViewById(R.id.lv_my_class_list)).getAdapter());
    }
}
