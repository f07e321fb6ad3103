/*
 * Opens the QR scanner from the search screen and feeds its camera's preview callback with made-up
 * frames: a blank frame, a QR code holding a book GUID, and an EAN-13 ISBN barcode. Each frame is
 * a white luminance buffer of the camera's preview size, with the code's set modules drawn black
 * in the middle. The scanner is built with an ActivityController, so closeScanner can pause, stop
 * and destroy it after each test. Its preview surface's callbacks are called by hand, so the
 * scanner's surfaceCreated code runs. WorkerSleep is installed as a shadow for every test. The
 * last test scans under a German default locale and restores the previous locale in a finally
 * block.
 */
package com.syviria.easylesson.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.CaptureActivity;
import com.syviria.easylesson.activity.MXRARActivity;
import com.syviria.easylesson.activity.SearchActivity;
import com.syviria.easylesson.util.DatabaseHelper;

import java.util.Arrays;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@Config(shadows = WorkerSleep.class)
public class ScanTest extends BookTestCase {

    /** A grey Y800 preview frame of the camera's size, the code (if any) in its middle. */
    static byte[] frame(Camera camera, BitMatrix code) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // One byte per pixel, as in Y800, which has only a luminance plane. Filling with 0xff
        // makes every pixel white.
        byte[] y = new byte[size.width * size.height];
        Arrays.fill(y, (byte) 0xff);
        // code != null in the loop guard skips all drawing for a blank frame.
        for (int r = 0; code != null && r < code.getHeight(); r++) {
            for (int c = 0; c < code.getWidth(); c++) {
                // x and row centre the code. For an 800-pixel-wide preview and a 300-module-wide
                // code, column 0 lands at x = (800 - 300) / 2 = 250.
                int x = (size.width - code.getWidth()) / 2 + c, row = (size.height - code.getHeight()) / 2 + r;
                // Set modules become 0, which is black. row * width + x is the pixel's index in
                // the row-major buffer.
                y[row * size.width + x] = code.get(c, r) ? 0 : (byte) 0xff;
            }
        }
        return y;
    }

    static Camera camera(Activity capture) {
        return ReflectionHelpers.getField(capture, "camera");
    }

    ActivityController<CaptureActivity> scanner;

    /** The search screen's scan button opens the scanner; its preview surface comes up. */
    Activity openScanner() {
        Activity search = start(SearchActivity.class, new Intent());
        search.findViewById(R.id.btn_qr_scan).performClick();
        settle();
        // The intent the search screen started is handed to a controller. The controller is kept
        // in scanner so that closeScanner can end it.
        scanner = Robolectric.buildActivity(CaptureActivity.class, shadowOf(search).getNextStartedActivity()).setup();
        Activity capture = scanner.get();
        SurfaceView preview = (SurfaceView) ((ViewGroup) capture.findViewById(R.id.fl_capture_preview)).getChildAt(0);
        // Every registered callback is told the surface exists, as a real holder would tell them
        // once the preview view is shown.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        return capture;
    }

    /** Leaving the scanner stops its camera and its poll thread. */
    @After
    public void closeScanner() {
        // All three tests call openScanner, so scanner is set when this runs.
        scanner.pause().stop().destroy();
    }

    @Test
    public void qrCodeFindsDownloadsAndOpensTheBookAndNoCodeKeepsScanning() throws Exception {
        login(TEACHER, "123456");
        Activity capture = openScanner();
        Camera camera = camera(capture);
        Camera.Size size = camera.getParameters().getPreviewSize();

        shadowOf(camera).invokePreviewCallback(frame(camera, null));
        settle();
        // A frame with no code leaves the progress view gone: nothing was found, so no download
        // started.
        assertEquals(View.GONE, capture.findViewById(R.id.ll_capture_progress).getVisibility());

        String guid = "5F0E7C1A-3B2D-4C8E-9A61-000000001003";
        // side is the largest square that fits half the preview's width and its full height, less
        // 8 px. For a 640x480 preview, min(320, 480) - 8 = 312.
        int side = Math.min(size.width / 2, size.height) - 8;
        shadowOf(camera).invokePreviewCallback(frame(camera,
                new QRCodeWriter().encode("x," + guid, BarcodeFormat.QR_CODE, side, side)));
        settle();
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("《幼儿园教育活动设计》下载完成",
                ((TextView) done.findViewById(R.id.txt_content)).getText().toString());
        assertEquals(3, DatabaseHelper.getInstance(capture).getBookByGuid(guid).getLoadState());
        // btn_into must start MXRARActivity to read the downloaded book.
        done.findViewById(R.id.btn_into).performClick();
        assertEquals(MXRARActivity.class.getName(),
                shadowOf(capture).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void isbnBarcodeListsTheBookToDownload() throws Exception {
        login(TEACHER, "123456");
        Activity capture = openScanner();
        Camera camera = camera(capture);
        shadowOf(camera).invokePreviewCallback(frame(camera,
                new EAN13Writer().encode("9787500000020", BarcodeFormat.EAN_13, 300, 80)));
        settle();
        assertEquals(View.VISIBLE, capture.findViewById(R.id.ll_capture_download).getVisibility());
        ListView list = (ListView) capture.findViewById(R.id.lv_capture_books);
        shadowOf(list).populateItems();
        assertEquals("《幼儿歌曲弹唱》", ((TextView) list.getChildAt(0).findViewById(R.id.txt_bookname)).getText().toString());
        // btn_checked on the first row starts that book's download, which ends in the 下载完成 dialog.
        list.getChildAt(0).findViewById(R.id.btn_checked).performClick();
        settle();
        assertEquals("《幼儿歌曲弹唱》下载完成",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_content)).getText().toString());
    }

    @Test
    public void isbnBarcodeListsTheBookWithItsSizeWhereTheLocaleWritesADecimalComma() throws Exception {
        Locale locale = Locale.getDefault();
        // The German locale writes decimals with a comma, while the size must still show with a
        // point.
        Locale.setDefault(Locale.GERMANY);
        try {
            login(TEACHER, "123456");
            Activity capture = openScanner();
            Camera camera = camera(capture);
            shadowOf(camera).invokePreviewCallback(frame(camera,
                    new EAN13Writer().encode("9787500000020", BarcodeFormat.EAN_13, 300, 80)));
            settle();
            ListView list = (ListView) capture.findViewById(R.id.lv_capture_books);
            shadowOf(list).populateItems();
            String size = ((TextView) list.getChildAt(0).findViewById(R.id.txt_book_info)).getText().toString();
            // The pattern wants digits, a point, digits and then M, as in 12.5M.
            assertTrue(size, size.matches("\\d+\\.\\d+M"));
        } finally {
            Locale.setDefault(locale);
        }
    }
}
