/*
 * Downloads the 学前儿童游戏 book from its store detail screen and checks the whole path. The button
 * label goes from 下载 to 打开, the database row ends at load state 3 and 100%, the files are
 * unpacked, the archive is removed and the book is registered. A second test slows the server's
 * line so the download can be paused midway. It checks that the download cache kept part of the
 * archive, then resumes to the end. fullSpeed sets the line speed back to 0 after each test, so a
 * slow line does not carry into the next one.
 */
package com.syviria.easylesson.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.download.DownloadCacheManager;
import com.syviria.easylesson.model.Book;
import com.syviria.easylesson.util.AppHelper;
import com.syviria.easylesson.util.AppUtils;
import com.syviria.easylesson.util.DatabaseHelper;

import java.io.File;

import org.junit.After;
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
        // The download first asks for confirmation, and btn_confirm accepts it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        settle();

        assertEquals("打开", button.getText().toString());
        Book book = DatabaseHelper.getInstance(detail).getBookByGuid(GAMES);
        // Load state 3 and 100% go with the finished download, which the 打开 label also shows.
        assertEquals(3, book.getLoadState());
        assertEquals(100, (int) book.getDownloadPercent());
        String dir = AppHelper.getInstance().getAppPath(GAMES);
        assertTrue(new File(dir, "others/config.xml").exists());
        assertTrue(new File(dir, "offices/book.pdf").exists());
        // data.zip is gone once it has been unpacked. The unpacked config.xml and book.pdf remain.
        assertFalse(new File(dir, "data.zip").exists());
        assertTrue(AppUtils.getInstance().isBookRegistered(detail, GAMES));
    }

    @After
    public void fullSpeed() {
        server.setLineSpeed(0);
    }

    /** Runs the main looper until the text shows, for at most ten seconds. */
    static void await(TextView view, String pattern) throws InterruptedException {
        // 200 rounds with a 50 ms sleep each make about ten seconds. The loop returns quietly when
        // time runs out, so callers assert afterwards.
        for (int i = 0; i < 200 && !view.getText().toString().matches(pattern); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void pausedDownloadKeepsItsBytesAndResumesWhereItStopped() throws Exception {
        // A line speed of 1000 keeps the transfer running long enough to catch a progress below
        // 100%. fullSpeed resets it.
        server.setLineSpeed(1000);
        login(TEACHER, "123456");
        Activity detail = openFromStore(0, "学前儿童游戏");
        settle();
        Button button = (Button) detail.findViewById(R.id.btn_download_pause);
        button.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        TextView progress = (TextView) detail.findViewById(R.id.tv_progress);
        // The pattern accepts 1% to 99%: one non-zero digit and an optional second digit, so
        // neither 0% nor 100% matches.
        await(progress, "[1-9][0-9]?%");
        // Tapping the progress area pauses the download, and the label then reads 继续下载.
        detail.findViewById(R.id.fl_progress_parent).performClick();
        assertEquals("继续下载", button.getText().toString());
        settle();
        // The stored size is looked up by the archive's URL, query part included.
        long kept = DownloadCacheManager.getInstance().getStoredSize(
                "http://service.example/Books/" + GAMES + "/data.zip?20150301100000");
        long size = DatabaseHelper.getInstance(detail).getBookByGuid(GAMES).getTotalSize();
        // Paused midway means more than zero bytes and fewer than the book's total size. The
        // failure message shows both numbers.
        assertTrue(kept + " of " + size, kept > 0 && kept < size);

        // The same button now resumes. await waits up to ten seconds for 打开, and the next line
        // asserts it.
        button.performClick();
        await(button, "打开");
        assertEquals("打开", button.getText().toString());
        assertTrue(new File(AppHelper.getInstance().getAppPath(GAMES), "others/config.xml").exists());
    }
}
