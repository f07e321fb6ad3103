package com.syviria.easylesson.reader;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.syviria.easylesson.AppTestCase;
import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.MXRARActivity;
import com.syviria.easylesson.activity.MainManageActivity;
import com.syviria.easylesson.download.DownloadManager;
import com.syviria.easylesson.model.Book;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.view.OnLineReadFragment;
import com.syviria.mcl.mclCamera;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The reading jobs' preconditions: the seeded teacher logged in and the AR book downloaded, both
 * through the app's own classes. The reader is a landscape screen.
 */
@Config(qualifiers = "land")
abstract class ReaderTestCase extends AppTestCase {

    static final String GUID = "5F0E7C1A-3B2D-4C8E-9A61-000000001001";

    @Before
    public void freshSingletons() {
        // the app keeps its camera for the process; each test's camera is new
        ReflectionHelpers.setStaticField(mclCamera.class, "mCamera", null);
        ReflectionHelpers.setStaticField(mclCamera.class, "myMCLCamera", null);
    }

    /** Records the book and queues it as BookDetailActivity does; DownloadManager fetches and unpacks it. */
    static void download() {
        Context context = RuntimeEnvironment.getApplication();
        Book book = new Book();
        book.setGUID(GUID);
        book.setBookID("1001");
        book.setBookName("学前儿童游戏");
        book.setBookType("1");
        book.setFileListURL("http://service.example/Books/" + GUID + "/files.json");
        book.setLoadState(0);
        book.setDownloadPercent(0);
        DatabaseHelper.getInstance(context).saveBookProgress(book);
        DownloadManager.getInstance(context).download(book, false);
        settle();
    }

    /** The reader the test opened. */
    static MXRARActivity reader;

    /**
     * AR mode's autofocus loop holds AsyncTask's serial executor until the reader is paused, which
     * a test never does: stop it, so that the next tests' tasks run. The Unity player's thread,
     * which starts the AR camera, ends as the reader's onDestroy has it do: the player is quit.
     */
    @After
    public void stopAutoFocus() throws Exception {
        if (reader != null) {
            reader.enableCameraAutoFocus(false);
            AsyncTask<?, ?, ?> task = ReflectionHelpers.getField(reader, "mAutoFocusCameraTask");
            if (task != null) {
                task.get(10, TimeUnit.SECONDS);
            }
            OnLineReadFragment online = ReflectionHelpers.getField(reader, "mOnLineReadFragment");
            if (online != null) {
                online.getUnityPlayer().quit();
                ExecutorService engine = ReflectionHelpers.getField(online.getUnityPlayer(), "engine");
                until(engine::isTerminated);
                assertTrue(engine.isTerminated());
            }
            reader = null;
        }
    }

    /** Logs in, downloads, and taps the book on the shelf: the reader AppHelper.openBook starts, in AR mode. */
    static MXRARActivity openBook() throws Exception {
        login("13900000001", "123456", true);
        download();
        MainManageActivity shelf = start(MainManageActivity.class, new Intent());
        settle();
        shelf.findViewById(R.id.tv_bookshelf).performClick();
        settle();
        GridView books = (GridView) shelf.findViewById(R.id.gv_bookshelf);
        shadowOf(books).populateItems();
        books.getChildAt(0).findViewById(R.id.iv_content).performClick();
        reader = (MXRARActivity) next(shelf);
        settle();
        // what the Unity engine reports once its game is loaded
        reader.MsgRemoveGameLoadingView();
        settle();
        return reader;
    }

    /** Opens the book and switches to offline reading, page 1. */
    static MXRARActivity openOffline() throws Exception {
        MXRARActivity reader = openBook();
        reader.findViewById(R.id.iv_offline_read).performClick();
        settle();
        return reader;
    }

    /** A finger put down at (x, y) of the view, moved by (dx, dy) when either is given, and lifted. */
    static void touch(View view, float x, float y, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        send(view, MotionEvent.ACTION_DOWN, t, x, y, at);
        if (dx != 0 || dy != 0) {
            send(view, MotionEvent.ACTION_MOVE, t, x + dx, y + dy, at);
            // the moved view is laid out at its new place
            settle();
        }
        send(view, MotionEvent.ACTION_UP, t, x + dx, y + dy, at);
    }

    private static void send(View view, int action, long downTime, float x, float y, int[] at) {
        // raw coordinates are the screen's, the event's own the view's
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x + at[0], y + at[1], 0);
        e.offsetLocation(-at[0], -at[1]);
        view.dispatchTouchEvent(e);
    }

    /** The text of the last message dialog the app showed. */
    static String shownMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_toastcontent)).getText().toString();
    }
}
