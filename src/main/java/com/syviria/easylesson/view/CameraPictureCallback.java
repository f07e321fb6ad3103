/*
 * Turns the JPEG bytes from a capture into a rotated bitmap and writes it as a quality-100 JPEG to
 * the path the capture activity gives. On success it sets the preview's pictureTaken flag, which
 * getIsTaked reports. Any failure is only logged and leaves the flag as it was.
 */
package com.syviria.easylesson.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

class CameraPictureCallback implements Camera.PictureCallback {
    final CameraPreview preview;

    CameraPictureCallback(CameraPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        try {
            Bitmap orig = BitmapFactory.decodeByteArray(data, 0, data.length);

            Matrix matrix = new Matrix();
            matrix.reset();

            // For a camera that is not the back one, rotations 90 and 270 are swapped. Every other
            // case rotates by the activity's reported rotation, so 0 leaves the image as it is.
            if ((this.preview.activity.getCameraFacing() != Camera.CameraInfo.CAMERA_FACING_BACK) && (this.preview.activity.getImageRotation() == 90)) {
                matrix.postRotate(270.0F);
            } else if ((this.preview.activity.getCameraFacing() != Camera.CameraInfo.CAMERA_FACING_BACK) && (this.preview.activity.getImageRotation() == 270)) {
                matrix.postRotate(90.0F);
            } else {
                matrix.postRotate(this.preview.activity.getImageRotation());
            }

            Bitmap rotatedBitmap = Bitmap.createBitmap(orig, 0, 0, orig.getWidth(), orig.getHeight(), matrix, true);

            File imageFile = new File(this.preview.activity.getImagePath());

            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(imageFile));
            try {
                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            } finally {
                bos.close();
            }
            rotatedBitmap.recycle();
            this.preview.pictureTaken = true;
        } catch (Exception e) {
            Log.e("EasyLessson", "takePhoto Exception error.");
        }

        // takePicture stops the preview, so it is restarted here whether or not saving worked.
        camera.stopPreview();
        camera.startPreview();
    }
}
