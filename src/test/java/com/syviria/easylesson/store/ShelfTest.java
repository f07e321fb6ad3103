package com.syviria.easylesson.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.MXRARActivity;
import com.syviria.easylesson.activity.MainManageActivity;
import com.syviria.easylesson.adapter.StoreBookAdapter;
import com.syviria.easylesson.model.Book;
import com.syviria.easylesson.model.StoreBook;
import com.syviria.easylesson.util.AppHelper;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ServiceClient;

import java.io.File;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ShelfTest extends BookTestCase {

    /** Downloads the books a search finds, each with the search list's download button. */
    static void download(String keyword) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        for (StoreBook found : ServiceClient.getInstance().searchBooks(keyword)) {
            new StoreBookAdapter(context, Collections.singletonList(found)).getView(0, null, null)
                    .findViewById(R.id.download_state).performClick();
        }
        settle();
    }

    @Test
    public void shelfListsBooksWithCoversOpensOneAndDeletesOneInEditMode() throws Exception {
        login(TEACHER, "123456");
        download("幼儿");
        Activity main = start(MainManageActivity.class, new Intent());
        settle();
        main.findViewById(R.id.tv_bookshelf).performClick();
        settle();
        GridView grid = (GridView) main.findViewById(R.id.gv_bookshelf);
        shadowOf(grid).populateItems();
        assertEquals(2, grid.getAdapter().getCount());
        Book book = (Book) grid.getAdapter().getItem(0);
        ImageView cover = (ImageView) grid.getChildAt(0).findViewById(R.id.iv_content);
        assertTrue(cover.getDrawable() instanceof BitmapDrawable);
        cover.performClick();
        assertEquals(MXRARActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.iv_edit).performClick();
        settle();
        shadowOf(grid).populateItems();
        grid.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定删除《" + book.getBookName() + "》吗？",
                ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.btn_cancel).performClick();
        settle();
        assertEquals(2, grid.getAdapter().getCount());

        grid.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        settle();
        assertEquals(1, grid.getAdapter().getCount());
        assertNull(DatabaseHelper.getInstance(main).getBookByGuid(book.getGUID()));
        assertFalse(new File(AppHelper.getInstance().getAppPath(book.getGUID())).exists());

        // a book whose package holds no lessons is an old one: the notice shows instead
        Book old = (Book) grid.getAdapter().getItem(0);
        assertTrue(new File(AppHelper.getInstance().getAppPath(old.getGUID()), "others/config.xml").delete());
        // leaving the shelf and coming back ends edit mode and reloads it
        main.findViewById(R.id.tv_bookstore).performClick();
        settle();
        main.findViewById(R.id.tv_bookshelf).performClick();
        settle();
        shadowOf(grid).populateItems();
        grid.getChildAt(0).findViewById(R.id.iv_content).performClick();
        assertEquals("该书为旧版本，请下载最新版本后阅读",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
