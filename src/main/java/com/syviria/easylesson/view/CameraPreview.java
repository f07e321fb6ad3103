/*
 * Surface view that shows a camera preview for the image capture activity and takes pictures for
 * it. The constructor picks a preview size that matches the screen, turns on auto focus when the
 * camera offers it and sets a picture size from the middle of the supported list. The surface
 * callbacks then attach the display, restart the preview on each change and release the camera
 * when the surface goes away. takePicture hands the result to CameraPictureCallback, which uses
 * the package-visible activity and pictureTaken fields.
 */
package com.syviria.easylesson.view;

import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.syviria.easylesson.activity.ImageCaptureActivity;

import java.io.IOException;
import java.util.List;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Read by CameraPictureCallback for the camera facing, the image rotation and the output path.
     */
    ImageCaptureActivity activity = null;
    /**
     * Set only by CameraPictureCallback after a file is written; it is never reset here.
     */
    boolean pictureTaken = false;
    /**
     * Becomes null once releaseCamera has run; a released camera cannot be used again.
     */
    private Camera camera;
    private SurfaceHolder holder;
    private List<Camera.Size> previewSizes;
    private Camera.Size previewSize;

    public CameraPreview(ImageCaptureActivity activity, Camera camera) {
        super(activity);
        this.activity = activity;
        this.camera = camera;
        this.holder = getHolder();
        this.holder.addCallback(this);
        // Older Android versions need this type for camera preview.
        this.holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        this.previewSizes = this.camera.getParameters().getSupportedPreviewSizes();
        if (this.previewSizes != null) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            this.previewSize = findBestSize(this.previewSizes, dm.widthPixels, dm.heightPixels);
        }
        // Runs even when no preview size was chosen; the camera's current preview size is then
        // kept.
        setIfAutoFocusSupported(this.previewSize);
    }

    // prefers a size close to the screen's aspect ratio, then the one nearest the screen height
    private Camera.Size findBestSize(List<Camera.Size> sizes, int screenWidth, int screenHeight) {
        // Example: a 1920x1080 screen gives 1.778. Both 1280x720 and 1920x1080 are within 0.1 of
        // it, and 1920x1080 wins with a height difference of 0.
        // Camera sizes are landscape, so a portrait screen is compared with its sides swapped.
        if (screenWidth < screenHeight) {
            int tmp = screenWidth;
            screenWidth = screenHeight;
            screenHeight = tmp;
        }
        double targetRatio = (double) screenWidth / screenHeight;
        if (sizes == null) {
            return null;
        }

        double minDiff = Double.MAX_VALUE;

        double targetHeight = screenHeight;

        Camera.Size optimalSize = null;

        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;

            if (Math.abs(ratio - targetRatio) > 0.1D) {
                continue;
            }

            // The strict comparison keeps the earliest of several equally close sizes.
            if (Math.abs(size.height - targetHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }

        // This is the fallback when no size is within 0.1. A camera with only 4:3 sizes on a 16:9
        // screen (1.333 against 1.778) gets the size nearest the screen height, whatever its
        // ratio.
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;

            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }

        return optimalSize;
    }

    private void setIfAutoFocusSupported(Camera.Size size) {
        Camera.Parameters parameters = this.camera.getParameters();
        if (parameters.getSupportedFocusModes().contains("auto")) {
            parameters.setFocusMode("auto");
        }
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);
        }
        List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
        // Takes the middle entry of the supported picture sizes: with 5 sizes, index 5/2 = 2. The
        // list needs at least one entry.
        Camera.Size pictureSize = pictureSizes.get(pictureSizes.size() / 2);
        parameters.setPictureSize(pictureSize.width, pictureSize.height);
        // All the changes take effect in this single setParameters call; editing the getParameters
        // copy alone changes nothing.
        this.camera.setParameters(parameters);
    }

    public void takePicture() {
        this.camera.takePicture(null, null, new CameraPictureCallback(this));
    }

    public void releaseCamera() {
        // Synchronized and null-checked, so a repeated call, such as surfaceDestroyed after an
        // explicit release, does nothing.
        synchronized (this) {
            try {
                if (this.camera != null) {
                    this.camera.stopPreview();
                    this.camera.setPreviewCallback(null);
                    this.camera.release();
                    this.camera = null;
                }
            } catch (Exception e) {
                Log.e("EasyLessson", "release Exception error.");
            }
        }
    }

    public boolean getIsTaked() {
        return this.pictureTaken;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        if (this.holder.getSurface() == null) {
            return;
        }
        // The preview is stopped before its display is set again; the error when no preview was
        // running is ignored.
        try {
            this.camera.stopPreview();
        } catch (Exception e) {
        }
        try {
            this.camera.setPreviewDisplay(this.holder);
            this.camera.startPreview();
        } catch (Exception e) {
            Log.e("EasyLessson", "Error starting camera preview: " + e.getMessage());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Only attaches the display; the preview is started in surfaceChanged, which Android calls
        // after creation.
        try {
            if (this.camera != null) {
                this.camera.setPreviewDisplay(surfaceHolder);
            }
        } catch (IOException e) {
            Log.e("EasyLessson", "IOException caused by setPreviewDisplay()");
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        releaseCamera();
    }
}
