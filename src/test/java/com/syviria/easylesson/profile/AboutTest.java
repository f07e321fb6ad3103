/*
 * Tests the about dialog opened from settings, including the share panel its page opens, and the
 * disclaimer screen with its advert. Both tests check the URL that each WebView last loaded, and
 * use ProfileTest's helpers to click, find dialogs and read message texts.
 */
package com.syviria.easylesson.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.syviria.easylesson.AppTestCase;
import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.DeclareActivity;
import com.syviria.easylesson.activity.SettingActivity;
import com.syviria.easylesson.view.AboutDialog;

import org.junit.Test;

/** About (SettingActivity → AboutDialog, sharing) and the disclaimer with its advert. */
public class AboutTest extends AppTestCase {

    @Test
    public void showsAboutAndSharesIt() throws Exception {
        login("13900000001", "123456", false);
        SettingActivity setting = start(SettingActivity.class, new Intent());
        settle();
        ProfileTest.click(setting, R.id.ll_about_iyike);
        AboutDialog about = ProfileTest.dialog(AboutDialog.class);
        WebView page = (WebView) about.findViewById(R.id.webView);
        assertEquals("http://about.example/HTML/Introduce.html?Para=1.1.100", shadowOf(page).getLastLoadedUrl());
        // Makes the about page call its Share hook as its own script would, which must reveal the
        // share panel.
        callFromPage(page, "Share", "share");
        assertEquals(View.VISIBLE, about.findViewById(R.id.fl_parent_share).getVisibility());
        about.findViewById(R.id.ll_share_wechat).performClick();
        settle();
        // Choosing a share target hides the panel again and shows the shared_success message.
        assertEquals(View.GONE, about.findViewById(R.id.fl_parent_share).getVisibility());
        assertTrue(ProfileTest.messages().contains(setting.getString(R.string.shared_success)));
    }

    @Test
    public void showsTheDisclaimerAndOpensItsAdvert() throws Exception {
        DeclareActivity declare = start(DeclareActivity.class, new Intent());
        WebView page = (WebView) declare.findViewById(R.id.webview_declare);
        assertEquals("http://www.example:2632/Pages/shengming.html", shadowOf(page).getLastLoadedUrl());
        // The advert shows only after settle, so it is checked after the page URL.
        settle();
        assertEquals(View.VISIBLE, declare.findViewById(R.id.ll_advertising_parent).getVisibility());
        assertEquals("新学期教材上架", ((TextView) declare.findViewById(R.id.tv_advertising_title)).getText().toString());
        ProfileTest.click(declare, R.id.ll_advertising_parent);
        // Clicking the advert loads its page into the same disclaimer WebView.
        assertEquals("http://web.example/share/page1.html", shadowOf(page).getLastLoadedUrl());
    }
}
