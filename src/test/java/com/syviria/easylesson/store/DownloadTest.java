package com.syviria.easylesson.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;

import com.syviria.easylesson.R;
import com.syviria.easylesson.model.Book;
import com.syviria.easylesson.util.AppHelper;
import com.syviria.easylesson.util.AppUtils;
import com.syviria.easylesson.util.DatabaseHelper;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DownloadTest extends BookTestCase {

    static final String GAMES = "5F0E7C1A-3B2D-4C8E-9A61-000000001001";

    @Test
    public void downloadFetchesUnpacksAndShelvesTheBook() throws Exception {
        login(TEACHER, "123456");
        Activity detail = openFromStore(0, "学前儿童游戏");
        settle();
        Button button = (Button) detail.findViewById(R.id.btn_download_pause);
        assertEquals("下载", button.getText().toString());
        button.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        settle();

        assertEquals("打开", button.getText().toString());
        Book book = DatabaseHelper.getInstance(detail).getBookByGuid(GAMES);
        assertEquals(3, book.getLoadState());
        assertEquals(100, (int) book.getDownloadPercent());
        String dir = AppHelper.getInstance().getAppPath(GAMES);
        assertTrue(new File(dir, "others/config.xml").exists());
        assertTrue(new File(dir, "offices/book.pdf").exists());
        assertFalse(new File(dir, "data.zip").exists());
        assertTrue(AppUtils.getInstance().isBookRegistered(detail, GAMES));
    }
}
