/*
 * Covers the app's entry screens: LaunchActivity with and without a view link carrying a book
 * GUID, and the first-run intro pager. link builds the ACTION_VIEW intent whose GUID query
 * parameter the launcher reads. The launcher tests check both what the launcher stores on
 * MXRApplication and that each launch goes on to MenuActivity.
 */
package com.syviria.easylesson.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.syviria.easylesson.MXRApplication;
import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.LaunchActivity;
import com.syviria.easylesson.activity.LoginActivity;
import com.syviria.easylesson.activity.MenuActivity;
import com.syviria.easylesson.activity.NavigationActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Start: the launcher, a book link, and the first-run intro. */
public class StartJobTest extends AccountTestCase {

    /**
     * A book GUID the tests expect the service to know; the name of its record is asserted below.
     */
    private static final String GUID = "5F0E7C1A-3B2D-4C8E-9A61-000000001002";

    private static Intent link(String guid) {
        // The GUID travels as a query parameter of an ACTION_VIEW URI, the shape a link opened
        // from outside the app takes.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.example/open?GUID=" + guid));
    }

    @Test
    public void launcherLeadsToTheMenu() throws Exception {
        Activity menu = next(start(LaunchActivity.class, new Intent()));
        assertEquals(MenuActivity.class, menu.getClass());
    }

    @Test
    public void bookLinkOpensTheBooksRecordThenTheMenu() throws Exception {
        LaunchActivity launch = start(LaunchActivity.class, link(GUID));
        Activity menu = next(launch);
        // The book is read from the application object, which holds it for the screens that follow
        // the launcher.
        assertEquals(GUID, ((MXRApplication) launch.getApplication()).getCurrentBook().getGUID());
        assertEquals("幼儿歌曲弹唱", ((MXRApplication) launch.getApplication()).getCurrentBook().getBookName());
        assertEquals(MenuActivity.class, menu.getClass());
    }

    @Test
    public void unknownBookLinkIsReportedAndStillReachesTheMenu() throws Exception {
        LaunchActivity launch = start(LaunchActivity.class, link("00000000-0000-0000-0000-000000000000"));
        Activity menu = next(launch);
        // An unknown GUID leaves no current book, and the failure appears in the app's message
        // dialog without stopping the move to the menu.
        assertNull(((MXRApplication) launch.getApplication()).getCurrentBook());
        TextView shown = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_toastcontent);
        assertEquals(launch.getString(R.string.request_failed), shown.getText().toString());
        assertEquals(MenuActivity.class, menu.getClass());
    }

    @Test
    public void introEndsOnTheLoginScreen() throws Exception {
        NavigationActivity intro = start(NavigationActivity.class, new Intent());
        ViewPager pager = (ViewPager) intro.findViewById(R.id.viewpager);
        // The intro has three pages and the begin button sits on the last one, index 2, so the
        // pager is moved there before the tap.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        settle();
        pager.findViewById(R.id.btn_begin).performClick();
        assertEquals(LoginActivity.class, next(intro).getClass());
    }
}
