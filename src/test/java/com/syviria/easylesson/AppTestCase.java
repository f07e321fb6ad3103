package com.syviria.easylesson;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.GridView;

import backend.BackendServer;

import com.syviria.easylesson.activity.MainManageActivity;
import com.syviria.easylesson.download.DownloadManager;
import com.syviria.easylesson.model.StoreBook;
import com.syviria.easylesson.model.User;
import com.syviria.easylesson.util.AppHelper;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ServiceClient;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * Base of the job tests: each test class runs the app under Robolectric against its own
 * replacement server, which every address of the app reaches through the proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start(0).useAsProxy();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void freshApp() {
        server.useAsProxy();
        // Robolectric's MediaPlayer needs to be told each source's length before it plays it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // The app keeps these for the process: each test's application opens its own.
        ReflectionHelpers.setStaticField(DatabaseHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(DownloadManager.class, "instance", null);
    }

    /** Stops the test's download thread, as leaving the app does, so that none of its work reaches the next test. */
    @After
    public void stopDownloads() {
        DownloadManager downloads = ReflectionHelpers.getStaticField(DownloadManager.class, "instance");
        if (downloads != null) {
            downloads.persistQueue();
        }
    }

    /** Until the next test, every request fails to connect, as when the line drops while the device stays online. */
    protected static void serverUnreachable() throws IOException {
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
    }

    /** Lets the main looper's delayed messages and the background threads run for a while. */
    protected static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the main looper while the background threads work, until the condition holds (30 s at most). */
    protected static void until(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; !condition.getAsBoolean()
                && System.currentTimeMillis() < end;) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Builds the activity up to onResume, as Android starts it with this intent. */
    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Settles, then builds the screen that the activity started; null when it started none. */
    protected static Activity next(Activity activity) throws ClassNotFoundException {
        settle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Opens the store, picks the tab and taps the book of that name: the book's detail screen. */
    protected static Activity openFromStore(int tab, String name) throws Exception {
        Activity store = start(MainManageActivity.class, new Intent());
        settle();
        store.findViewById(R.id.store_tab).findViewById(tab).performClick();
        settle();
        GridView grid = (GridView) store.findViewById(R.id.grid_view);
        shadowOf(grid).populateItems();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((StoreBook) grid.getAdapter().getItem(i)).getBookName())) {
                grid.performItemClick(grid.getChildAt(i), i, i);
            }
        }
        return next(store);
    }

    /**
     * Logs in as LoginActivity does: userLogin, then the login row and token of LoginHandler (the
     * user logged in before is logged out); with details, getUserInfo into the user's details too,
     * as LoginResultRunnable does. Returns the user's id.
     */
    protected static String login(String phone, String psw, boolean details) {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseHelper db = DatabaseHelper.getInstance(context);
        User user = ServiceClient.getInstance().login(
                new String[] {phone, psw, AppHelper.getInstance().getUserToken(context)});
        user.setLogin(true);
        user.setAccount(phone);
        user.setPsw(psw);
        db.logoutUser();
        db.saveUser(user);
        AppHelper.getInstance().saveUserToken(context, user.getUserToken());
        if (details) {
            User detail = ServiceClient.getInstance().getUserInfo(new String[] {user.getUserID()});
            detail.setUserID(user.getUserID());
            if (db.hasUserDetail(user.getUserID())) {
                db.updateUserDetail(detail);
            } else {
                db.insertUserDetail(detail);
            }
        }
        return user.getUserID();
    }

    /** The invitation code that the server gives this user, for another user to unlock a book with. */
    protected static String invitationCode(String phone, String psw) {
        String inviter = ServiceClient.getInstance().login(new String[] {phone, psw, ""}).getUserID();
        return ServiceClient.getInstance().getInvitationCode(new String[] {inviter}).getInviteCode();
    }

    /** Calls a bridge method as the page's script does: on another thread, @JavascriptInterface only. */
    protected static void callFromPage(WebView view, String name, String method, final Object... args) throws Exception {
        final Object bridge = shadowOf(view).getJavascriptInterface(name);
        for (final Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                assertTrue(method + " is not reachable from the page", m.isAnnotationPresent(JavascriptInterface.class));
                Thread page = new Thread(() -> {
                    try {
                        m.invoke(bridge, args);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                });
                page.start();
                page.join();
                settle();
                return;
            }
        }
        throw new NoSuchMethodException(method);
    }
}
