/*
 * Drives the downloaded book's reader, switched to offline reading through ReaderTestCase's
 * helpers, as a user would: it taps hotspots, taps the page edges to turn pages, and leaves the
 * reader and then the main screen. The first test checks the page number, the hotspot count on
 * each page and what each hotspot opens: audio with a picture dialog, a video dialog, or a web
 * screen. The second test checks that the reading time reaches the server in its last recorded
 * request. The taps must come in this order, because the hotspot views change with the page shown.
 */
package com.syviria.easylesson.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.MXRARActivity;
import com.syviria.easylesson.activity.MainManageActivity;
import com.syviria.easylesson.activity.WebsiteActivity;
import com.syviria.easylesson.view.ImageShowDialog;
import com.syviria.easylesson.view.VideoPlayerDialog;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class OfflineReadingTest extends ReaderTestCase {

    @Test
    public void pagesTurnAndEachHotspotPlaysItsMedia() throws Exception {
        MXRARActivity reader = openOffline();
        TextView page = (TextView) reader.findViewById(R.id.tv_num);
        ViewGroup hotspots = (ViewGroup) reader.findViewById(R.id.fl_default_parent);
        View pdf = reader.findViewById(R.id.pdfview);
        assertEquals("1", page.getText().toString());
        // Page 1 carries one hotspot. The count is checked again after every turn, because
        // fl_default_parent's children change with the page.
        assertEquals(1, hotspots.getChildCount());

        // page 1: the sound plays and the picture shows
        hotspots.getChildAt(0).performClick();
        // One click both starts the audio and shows an ImageShowDialog, so the newest dialog is
        // the picture.
        assertTrue(reader.isPlayingAudio());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ImageShowDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // a tap on the right of the page turns it; the PDF has two pages
        touch(pdf, pdf.getWidth() - 5, pdf.getHeight() / 2, 0, 0);
        settle();
        touch(pdf, pdf.getWidth() - 5, pdf.getHeight() / 2, 0, 0);
        settle();
        // After two right-edge taps the page reads 2: the book has no third page to turn to.
        assertEquals("2", page.getText().toString());
        assertEquals(2, hotspots.getChildCount());

        // page 2: a video and a web page
        hotspots.getChildAt(0).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof VideoPlayerDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        settle();
        hotspots.getChildAt(1).performClick();
        // next(reader) gives the activity that the second hotspot's click started. Its WebView
        // shadow's last loaded URL must be the page 2 link.
        Activity web = next(reader);
        assertTrue(web instanceof WebsiteActivity);
        WebView view = (WebView) web.findViewById(R.id.webView);
        assertEquals("http://www.example/lessons/page2.html", shadowOf(view).getLastLoadedUrl());

        // a tap on the left turns back
        touch(pdf, 5, pdf.getHeight() / 2, 0, 0);
        settle();
        assertEquals("1", page.getText().toString());
        assertEquals(1, hotspots.getChildCount());
    }

    @Test
    public void readingTimeIsSentWhenTheAppIsLeft() throws Exception {
        // leaving the reader records the time read; leaving the app sends it with SynchronizationAll
        MXRARActivity reader = openOffline();
        // The reader was started by the shelf, not built by a controller here, so its lifecycle
        // runs through its own Instrumentation field, in Android's order: pause, stop, destroy.
        Instrumentation leave = ReflectionHelpers.getField(reader, "mInstrumentation");
        leave.callActivityOnPause(reader);
        leave.callActivityOnStop(reader);
        leave.callActivityOnDestroy(reader);
        // A fresh main screen is set up and then taken through pause, stop and destroy. Leaving it
        // is what sends the synchronisation request.
        Robolectric.buildActivity(MainManageActivity.class, new Intent()).setup().pause().stop().destroy();
        // The server's records are polled until one mentions SynchronizationAll, rather than
        // asserted at once.
        until(() -> server.records().toString().contains("SynchronizationAll"));
        // The last record is taken as the synchronisation request. Its para entry is a list whose
        // fourth item, index 3, holds the reading data as a JSON string.
        List<?> sent = (List<?>) ((Map<?, ?>) server.records().get(server.records().size() - 1)).get("para");
        JSONObject reading = new JSONObject((String) sent.get(3));
        // The first readingTime entry must name the opened book by its GUID.
        assertEquals(GUID, reading.getJSONArray("readingTime").getJSONObject(0).getString("BOOKGUID"));
    }
}
