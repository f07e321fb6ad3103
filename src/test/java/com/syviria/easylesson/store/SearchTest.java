package com.syviria.easylesson.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.MainManageActivity;
import com.syviria.easylesson.activity.SearchActivity;

import org.junit.Test;

public class SearchTest extends BookTestCase {

    static void search(Activity activity, String keyword) {
        ((EditText) activity.findViewById(R.id.edt_search)).setText(keyword);
        activity.findViewById(R.id.btn_search).performClick();
        settle();
    }

    static String row(ListView list, int position) {
        View row = list.getChildAt(position);
        return ((TextView) row.findViewById(R.id.scan_book_title)).getText() + " "
                + ((TextView) row.findViewById(R.id.download_state)).getText();
    }

    @Test
    public void keywordListsMatchingBooksWithTheirStateAndNoMatchShowsNotice() throws Exception {
        login(TEACHER, "123456");
        Activity store = start(MainManageActivity.class, new Intent());
        settle();
        store.findViewById(R.id.iv_search).performClick();
        Activity search = next(store);
        assertTrue(search instanceof SearchActivity);

        search(search, "幼儿");
        assertEquals(View.VISIBLE, search.findViewById(R.id.rslt_view).getVisibility());
        ListView list = (ListView) search.findViewById(R.id.scan_list);
        shadowOf(list).populateItems();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("幼儿歌曲弹唱 下载", row(list, 0));
        list.getChildAt(0).findViewById(R.id.download_state).performClick();
        settle();
        shadowOf(list).populateItems();
        assertEquals("幼儿歌曲弹唱 下载完成", row(list, 0));
        assertEquals("幼儿园教育活动设计 下载", row(list, 1));

        search(search, "量子力学");
        assertEquals(View.VISIBLE, search.findViewById(R.id.no_rslt_view).getVisibility());
        assertEquals("没有搜索到相关图书", ((TextView) search.findViewById(R.id.txt_no_search_rslt)).getText().toString());
    }
}
