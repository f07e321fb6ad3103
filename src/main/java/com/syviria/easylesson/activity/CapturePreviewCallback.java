/*
 * Scans each camera preview frame with the capture activity's zbar scanner. On the first frame
 * that yields symbols, it stops further frame callbacks and passes every symbol's type and data to
 * the activity.
 */
package com.syviria.easylesson.activity;

import android.hardware.Camera;

import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.Symbol;

class CapturePreviewCallback implements Camera.PreviewCallback {

    final CaptureActivity captureActivity;

    CapturePreviewCallback(CaptureActivity captureActivity) {
        this.captureActivity = captureActivity;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        Image barcode = new Image(size.width, size.height, "Y800");
        barcode.setData(data);
        // Scanning is limited to the middle half of the width at full height; for example, a
        // 640-wide frame scans columns 160 to 479.
        barcode.setCrop(size.width >> 2, 0, size.width >> 1, size.height);
        int results = captureActivity.scanner.scanImage(barcode);

        if (results != 0) {
            captureActivity.previewing = false;
            // Clearing the callback stops later frames from being scanned, so the results are
            // handled only once.
            captureActivity.camera.setPreviewCallback(null);
            for (Symbol symbol : captureActivity.scanner.getResults()) {
                captureActivity.handleScanResult(symbol.getType(), symbol.getData());
            }
        }
    }
}
