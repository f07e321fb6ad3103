package com.syviria.easylesson.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.FamousTeacherListActivity;
import com.syviria.easylesson.activity.JoinClassActivity;
import com.syviria.easylesson.util.DatabaseHelper;

import org.junit.Test;

/** A student browses the famous teachers by book, follows and unfollows one and goes to join a class. */
public class FamousTeacherTest extends StudentTestCase {

    @Test
    public void followsUnfollowsAndGoesToJoin() throws Exception {
        registerAndLogin("13800000031", "陈小燕");
        Activity teachers = start(FamousTeacherListActivity.class, new Intent());
        settle();
        ExpandableListView list = (ExpandableListView) teachers.findViewById(R.id.elv_famous_teacher);
        ExpandableListAdapter books = list.getExpandableListAdapter();
        assertEquals(2, books.getGroupCount());
        assertEquals("学前儿童游戏", text(books.getGroupView(0, true, null, list), R.id.tv_fam_tea_title));
        View teacher = books.getChildView(0, 0, false, null, list);
        assertEquals("王老师", text(teacher, R.id.tv_teacher_name));
        assertEquals("关注", text(teacher, R.id.btn_cancel_attention));

        teacher.findViewById(R.id.btn_cancel_attention).performClick();
        settle();
        assertEquals("关注成功", toast());
        teacher = books.getChildView(0, 0, false, null, list);
        assertEquals("取消关注", text(teacher, R.id.btn_cancel_attention));
        assertEquals("1", text(teacher, R.id.tv_stu_num_content));

        teacher.findViewById(R.id.btn_cancel_attention).performClick();
        settle();
        assertEquals("取消关注成功", toast());
        teacher = books.getChildView(0, 0, false, null, list);
        assertEquals("关注", text(teacher, R.id.btn_cancel_attention));
        assertEquals("0", text(teacher, R.id.tv_stu_num_content));

        teacher.findViewById(R.id.btn_join_class).performClick();
        assertTrue(next(teachers) instanceof JoinClassActivity);
    }

    @Test
    public void aVisitorIsRefused() throws Exception {
        DatabaseHelper.getInstance(app()).logoutUser();
        Activity teachers = start(FamousTeacherListActivity.class, new Intent());
        settle();
        ExpandableListView list = (ExpandableListView) teachers.findViewById(R.id.elv_famous_teacher);
        list.getExpandableListAdapter().getChildView(0, 0, false, null, list)
                .findViewById(R.id.btn_cancel_attention).performClick();
        settle();
        assertEquals("关注失败", toast());
        View teacher = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
        assertEquals("关注", text(teacher, R.id.btn_cancel_attention));
        assertEquals("0", text(teacher, R.id.tv_stu_num_content));
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
