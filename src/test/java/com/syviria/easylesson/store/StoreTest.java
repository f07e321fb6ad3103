package com.syviria.easylesson.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.BookDetailActivity;
import com.syviria.easylesson.activity.MainManageActivity;
import com.syviria.easylesson.activity.MenuActivity;
import com.syviria.easylesson.model.StoreBook;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class StoreTest extends BookTestCase {

    static List<String> names(GridView grid) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((StoreBook) grid.getAdapter().getItem(i)).getBookName());
        }
        return names;
    }

    static void pick(ListView list, int position) {
        shadowOf(list).performItemClick(position);
        settle();
    }

    @Test
    public void tabsLoadBooksGradeReloadsThemAndBookOpensDetail() throws Exception {
        login(TEACHER, "123456");
        Activity menu = start(MenuActivity.class, new Intent());
        menu.findViewById(R.id.btn_interaction_course).performClick();
        Activity store = next(menu);
        assertTrue(store instanceof MainManageActivity);
        settle();

        RadioGroup tabs = (RadioGroup) store.findViewById(R.id.store_tab);
        assertEquals(3, tabs.getChildCount());
        assertEquals("教材", ((RadioButton) tabs.getChildAt(0)).getText().toString());
        GridView grid = (GridView) store.findViewById(R.id.grid_view);
        assertEquals("[学前儿童游戏, 幼儿歌曲弹唱]", names(grid).toString());

        // the grade picker: degree, then major (本科 / 音乐教育) reloads the tabs for that grade
        store.findViewById(R.id.iv_degree_major).performClick();
        settle();
        pick((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_school), 1);
        pick((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_school), 1);
        settle();
        assertEquals(3, tabs.getChildCount());
        assertEquals("[幼儿歌曲弹唱]", names(grid).toString());

        // no exam book for this grade: the empty notice
        tabs.getChildAt(1).performClick();
        settle();
        assertEquals(0, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, store.findViewById(R.id.tv_no_content).getVisibility());

        tabs.getChildAt(0).performClick();
        settle();
        shadowOf(grid).populateItems();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Activity detail = next(store);
        assertTrue(detail instanceof BookDetailActivity);
        assertEquals("幼儿歌曲弹唱", detail.getIntent().getStringExtra("bookName"));
    }

    @Test
    public void aTabLeftWhileLoadingLeavesTheCurrentTabsBooks() throws Exception {
        login(TEACHER, "123456");
        Activity store = start(MainManageActivity.class, new Intent());
        settle();
        RadioGroup tabs = (RadioGroup) store.findViewById(R.id.store_tab);
        GridView grid = (GridView) store.findViewById(R.id.grid_view);

        // the third tab starts loading; the first one, loaded already, is picked again at once
        tabs.getChildAt(2).performClick();
        tabs.getChildAt(0).performClick();
        settle();
        assertEquals("[学前儿童游戏, 幼儿歌曲弹唱]", names(grid).toString());
    }
}
