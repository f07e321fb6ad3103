/*
 * Checks the three screens that list a teacher's own classes, and how each picks up a class
 * created on the server after it has loaded. The menu's class-manage button leads to
 * TeacherClassAdded. ClassManageActivity and MyClassActivity refresh their lists when pull drags
 * the view down. MyClassActivity also keeps what it loads in DatabaseHelper, so reopening it shows
 * the stored rows until a pull fetches the server's again. A teacher with no classes sees each
 * screen's empty view with its list hidden.
 */
package com.syviria.easylesson.teacher;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.ClassManageActivity;
import com.syviria.easylesson.activity.MenuActivity;
import com.syviria.easylesson.activity.MyClassActivity;
import com.syviria.easylesson.activity.TeacherClassAdded;
import com.syviria.easylesson.util.DatabaseHelper;

import org.junit.Test;

/** A teacher's classes: the menu's class list, the class manager and "my classes". */
public class ClassListTest extends TeacherTestCase {

    @Test
    public void classesLoadFromServerAndStoreAndRefresh() throws Exception {
        String teacher = login(TEACHER, PSW);
        createClass(teacher, "一班", "1111");
        MenuActivity menu = start(MenuActivity.class, new Intent());
        // The button is clicked straight on the menu, and next gives the activity that the click
        // started.
        menu.findViewById(R.id.btn_class_manage).performClick();
        Activity added = next(menu);
        settle();
        assertEquals(TeacherClassAdded.class, added.getClass());
        assertEquals("一班", row((ListView) added.findViewById(R.id.lv_class_added), 0, R.id.tv_className));

        Activity manage = start(ClassManageActivity.class, new Intent());
        settle();
        ListView manageList = (ListView) manage.findViewById(R.id.list_mycls_cls);
        assertEquals(1, manageList.getCount());
        createClass(teacher, "二班", "2222");
        // The second class is created behind the loaded screen; only the pull takes the count from
        // 1 to 2, with the new class at row 1.
        pull(manage.findViewById(R.id.view_mycls_cls));
        assertEquals(2, manageList.getCount());
        assertEquals("二班", row(manageList, 1, R.id.tv_title));

        // my classes: from the server the first time, then from the local store
        FragmentActivity mine = start(MyClassActivity.class, new Intent());
        settle();
        ListView mineList = (ListView) mine.findViewById(R.id.list_mycls_cls);
        assertEquals(2, mineList.getCount());
        // After the first load, the local store holds both classes for this teacher.
        assertEquals(2, DatabaseHelper.getInstance(mine).getClassesByUser(teacher).size());
        createClass(teacher, "三班", "3333");
        mine = start(MyClassActivity.class, new Intent());
        settle();
        mineList = (ListView) mine.findViewById(R.id.list_mycls_cls);
        // Reopened after a third class was created, the screen still shows 2 rows, so its list
        // came from the store. The pull then shows 3, with the new class last.
        assertEquals(2, mineList.getCount());
        pull(mine.findViewById(R.id.view_mycls_cls));
        assertEquals(3, mineList.getCount());
        assertEquals("三班", row(mineList, 2, R.id.tv_className));
    }

    @Test
    public void aTeacherWithoutClassesSeesTheEmptyState() throws Exception {
        login(TEACHER2, PSW);
        Activity added = start(TeacherClassAdded.class, new Intent());
        Activity manage = start(ClassManageActivity.class, new Intent());
        Activity mine = start(MyClassActivity.class, new Intent());
        settle();
        // On each screen the empty view is shown and the list is gone; TeacherClassAdded uses
        // different view ids from the other two.
        assertEquals(View.VISIBLE, added.findViewById(R.id.ll_no_class).getVisibility());
        assertEquals(View.GONE, added.findViewById(R.id.lv_class_added).getVisibility());
        assertEquals(View.VISIBLE, manage.findViewById(R.id.view_mycls_no_cls).getVisibility());
        assertEquals(View.GONE, manage.findViewById(R.id.view_mycls_cls).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.view_mycls_no_cls).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.view_mycls_cls).getVisibility());
    }
}
