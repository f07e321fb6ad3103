/*
 * Drives the join flow through the app's screens: a seeded teacher creates a class with an invite
 * password, and a new student opens the menu, picks it from the listed classes and types the
 * password. A wrong password keeps the student on the password screen with a failure toast; the
 * right one opens the class page and records the class on the stored login user.
 */
package com.syviria.easylesson.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.JudgePwdActivity;
import com.syviria.easylesson.activity.MenuActivity;
import com.syviria.easylesson.activity.MyClassContentActivity;
import com.syviria.easylesson.model.ClassInfoForStudent;
import com.syviria.easylesson.util.DatabaseHelper;

import org.junit.Test;

/** A student picks a class of their school on the menu's class button and joins it with its password. */
public class JoinClassTest extends StudentTestCase {

    @Test
    public void joinsWithTheInvitePasswordOnly() throws Exception {
        String classId = createClass("学前一班", "pw2015");
        registerAndLogin("13800000011", "张小明");

        Activity menu = start(MenuActivity.class, new Intent());
        // With no class joined yet, the class button leads to the list of classes to join.
        menu.findViewById(R.id.btn_class_manage).performClick();
        Activity join = next(menu);
        ListView classes = (ListView) join.findViewById(R.id.lv_content_class_list);
        assertEquals(1, classes.getAdapter().getCount());
        assertEquals("学前一班", ((ClassInfoForStudent) classes.getAdapter().getItem(0)).getClassName());

        // No row view is passed, only position 0, the single listed class.
        classes.performItemClick(null, 0, 0);
        Activity judge = next(join);
        assertTrue(judge instanceof JudgePwdActivity);
        EditText password = (EditText) judge.findViewById(R.id.et_pwd);
        password.setText("pw2016");
        judge.findViewById(R.id.btn_confirm_add).performClick();
        // Null: the wrong password starts no further screen.
        assertNull(next(judge));
        assertEquals("加入班级失败", toast());

        password.setText("pw2015");
        judge.findViewById(R.id.btn_confirm_add).performClick();
        Activity myClass = next(judge);
        assertTrue(myClass instanceof MyClassContentActivity);
        settle();
        assertEquals("学前一班", ((TextView) myClass.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(1, ((ListView) myClass.findViewById(R.id.lv_my_class_list)).getAdapter().getCount());
        // The local login user now carries the id createClass returned, so joining also updated
        // the local store.
        assertEquals(classId, DatabaseHelper.getInstance(app()).getLoginUser().getClassID());
    }
}
