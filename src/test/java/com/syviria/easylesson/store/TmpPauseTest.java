package com.syviria.easylesson.store;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.syviria.easylesson.R;
import com.syviria.easylesson.model.Book;
import com.syviria.easylesson.util.DatabaseHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class TmpPauseTest extends BookTestCase {
    @Test
    public void pause() throws Exception {
        java.lang.reflect.Field f = com.syviria.easylesson.util.MxrLog.class.getDeclaredField("enabled");
        f.setAccessible(true); f.set(null, true);
        org.robolectric.shadows.ShadowLog.stream = System.out;
        login(TEACHER, "123456");
        Activity detail = openFromStore(0, "学前儿童游戏");
        settle();
        Button button = (Button) detail.findViewById(R.id.btn_download_pause);
        button.performClick();
        Thread.sleep(450);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        long t0 = System.nanoTime();
        View ring = detail.findViewById(R.id.fl_progress_parent);
        while (ring.getVisibility() != View.VISIBLE && System.nanoTime() - t0 < 5_000_000_000L) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("TMP downloading after " + (System.nanoTime() - t0) / 1000 + "us, button=" + button.getText() + " vis=" + button.getVisibility());
        ring.performClick();
        System.out.println("TMP after pause click: " + button.getText());
        settle();
        Book b = DatabaseHelper.getInstance(detail).getBookByGuid(DownloadTest.GAMES);
        System.out.println("TMP after settle: " + button.getText() + " state=" + b.getLoadState() + " pct=" + b.getDownloadPercent());
        button.performClick();
        settle();
        b = DatabaseHelper.getInstance(detail).getBookByGuid(DownloadTest.GAMES);
        System.out.println("TMP after resume: " + button.getText() + " state=" + b.getLoadState() + " pct=" + b.getDownloadPercent());
    }
}
