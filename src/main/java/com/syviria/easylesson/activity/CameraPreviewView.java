/*
 * A SurfaceView that shows the camera preview for VideoCaptureActivity and keeps the activity's
 * camera field in step with its surface. surfaceCreated opens the camera on this holder.
 * surfaceChanged picks the supported preview size closest to the surface, applies focus mode and
 * size, and restarts the preview. surfaceDestroyed releases the camera. switchCamera toggles
 * between camera ids 0 and 1 and repeats the open, size and start steps on the same holder, and a
 * touch asks for autofocus. The previewSuppressed flag decides whether openCamera attaches the
 * display and whether release stops the preview first.
 */
package com.syviria.easylesson.activity;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

class CameraPreviewView extends SurfaceView implements
        SurfaceHolder.Callback {

    final VideoCaptureActivity activity;

    private final int defaultWidth = 640;
    private final int defaultHeight = 480;
    /**
     * previewWidth and previewHeight start at the 640x480 defaults and are not changed anywhere in
     * this class.
     */
    public int previewWidth = defaultWidth;
    public int previewHeight = defaultHeight;

    /**
     * Only 0 or 1: switchCamera flips it, and openCamera and switchCamera open the camera with it.
     */
    private int cameraId = 0;
    private List<Camera.Size> supportedPreviewSizes;
    /**
     * Stays null until a size is chosen; while it is null, setCameraParams leaves the camera's
     * preview size as it is.
     */
    private Camera.Size selectedPreviewSize;
    /**
     * Starts true, so openCamera returns a camera with no display attached unless
     * setPreviewSuppressed(false) has run first.
     */
    private boolean previewSuppressed = true;

    private SurfaceHolder surfaceHolder;

    /**
     * 构造方法
     *
     */
    public CameraPreviewView(VideoCaptureActivity activity, Context context) {
        super(context);
        this.activity = activity;

        // The holder is kept so that switchCamera and openAndStartPreview can attach a camera
        // outside the surface callbacks.
        surfaceHolder = getHolder();

        // implements SurfaceHolder.Callback
        surfaceHolder.addCallback(this);
    }

    /**
     * 获取更合适的相机预览尺寸
     *
     */
    private Camera.Size findOptimalPreviewSize(List<Camera.Size> availableSizes, int width,
            int height) {
        Camera.Size optimalSize = null;
        // Example: a 1280x720 target gives 1.78. A 640x480 size (1.33) is off by more than 0.1 and
        // is skipped in the first pass.
        // Camera sizes are landscape, so a portrait target is compared with its sides swapped.
        if (width < height) {
            int tmp = width;
            width = height;
            height = tmp;
        }
        double ratio = (double) width / height;
        double minHeightDiff = Double.MAX_VALUE;
        // A null list returns null. If the swapped height is 0, the ratio is infinite or NaN, so
        // the ratio test fails for every size and the fallback loop picks the size with the
        // smallest height.
        if (availableSizes == null) {
            return optimalSize;
        }
        for (Camera.Size size : availableSizes) {
            double currentRatio = (double) size.width / size.height;
            if (Math.abs(currentRatio - ratio) > 0.1) { // 保证长宽比在误差范围可以接受
                continue;
            }
            // Among sizes within 0.1 of the target ratio, the one whose height is nearest the
            // target height wins. Ties keep the earlier size because the test is strict. Example:
            // for a 1280x720 target, sizes 1920x1080 and 1280x720 give height gaps of 360 and 0,
            // so 1280x720 is chosen.
            if (Math.abs(size.height - height) < minHeightDiff) {
                optimalSize = size;
                minHeightDiff = Math.abs(size.height - height);
            }
        }
        if (optimalSize == null) { // 上面尺寸都找不到合适的才进行低条件查找
            // The fallback ignores the ratio and takes the height nearest the target, so the
            // method returns null only for an empty list.
            minHeightDiff = Double.MAX_VALUE;
            for (Camera.Size size : availableSizes) {
                if (Math.abs(size.height - height) < minHeightDiff) {
                    optimalSize = size;
                    minHeightDiff = Math.abs(size.height - height);
                }
            }
        }
        return optimalSize;
    }

    /**
     * 设置相机参数
     *
     */
    final Camera setCameraParams(Camera camera) {
        // Any failure while reading or writing parameters is logged and swallowed, and the same
        // camera is returned either way.
        try {
            Camera.Parameters parameters = camera.getParameters();
            // set auto focus
            if (parameters.getSupportedFocusModes().contains(
                    Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters
                        .setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            if (selectedPreviewSize != null) {
                parameters.setPreviewSize(selectedPreviewSize.width,
                        selectedPreviewSize.height);
            }
            camera.setParameters(parameters);
        } catch (Exception e) {
            Log.e("EasyLessson", "setCameraParams Exception error.");
        }
        return camera;
    }

    /**
     * 打开相机设备
     *
     */
    public Camera openCamera(SurfaceHolder holder) {
        // 创建相机对象
        Camera camera = Camera.open(cameraId);
        // The preview is rotated 90 degrees before the display is attached.
        camera.setDisplayOrientation(90);
        if (!previewSuppressed) {
            try {
                // 设置相机预览显示在手机屏幕上
                camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                Log.e("EasyLessson", "createCamera IOException error.");
                // On failure the camera is released and null is returned. openAndStartPreview
                // checks for that null, while surfaceCreated stores it in activity.camera as is.
                camera.release();
                camera = null;
            }
        }
        return camera;
    }

    /**
     * 获取相机预览的SurfaceHolder对象
     *
     */
    public SurfaceHolder getSurfaceHolder() {
        return surfaceHolder;
    }

    /**
     * 触摸时触发相机自动对焦
     *
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (activity.camera != null) {
            // Autofocus is requested with no callback, and the touch is still passed on to the
            // base view.
            activity.camera.autoFocus(null);
        }
        return super.onTouchEvent(event);
    }

    /**
     * 当surface尺寸等形式改变时触发
     *
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w,
            int h) {
        // Size changes are ignored when no camera is open, for example when openCamera returned
        // null.
        if (activity.camera == null) {
            return;
        }
        // 获取相机参数
        Camera.Parameters parameters = activity.camera.getParameters();
        // 获取此相机所支持的各种相机预览尺寸
        supportedPreviewSizes = parameters.getSupportedPreviewSizes();
        if (supportedPreviewSizes != null) {
            selectedPreviewSize = findOptimalPreviewSize(
                    supportedPreviewSizes, w, h);
        }

        // The preview is stopped before the new parameters are set and started again afterwards,
        // because the Camera API only accepts a preview size change while the preview is stopped.
        activity.camera.stopPreview();
        setCameraParams(activity.camera);
        // 启动手机摄像头的预览
        activity.camera.startPreview();
    }

    /**
     * 当surface第一次创建后会立即调用该函数
     *
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        setPreviewSuppressed(false);
        activity.camera = openCamera(holder);
    }

    /**
     * 当surface被摧毁前会调用该函数，该函数被调用后就不能继续使用surface了，一般在该函数中来清除使用的资源
     *
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera(activity.camera);
    }

    /**
     * 释放相机对象
     *
     */
    public void releaseCamera(Camera camera) {
        // Locking on this view keeps two release calls from running at once. Errors from stopping
        // or releasing are logged, not thrown.
        synchronized (this) {
            if (camera != null) {
                try {
                    // While previewSuppressed is true, the camera is only released, matching
                    // openCamera, which attaches no display in that state.
                    if (!previewSuppressed) {
                        camera.stopPreview();
                        camera.setPreviewCallback(null);
                    }
                    camera.release();
                } catch (Exception e) {
                    Log.e("EasyLessson", "release Exception error.");
                }
            }
        }
    }

    public void setPreviewSuppressed(boolean previewSuppressed) {
        this.previewSuppressed = previewSuppressed;
    }

    public int getCameraId() {
        return cameraId;
    }

    /**
     * 翻转摄像头
     *
     */
    public void switchCamera() {
        // With one camera nothing happens. Otherwise the id toggles (0 becomes 1, 1 becomes 0) and
        // the old camera is released before the other one is opened.
        if (getCameraCount() > 1) {
            cameraId = cameraId == 0 ? 1 : 0;
            releaseCamera(activity.camera);
            activity.camera = Camera.open(cameraId);
            activity.camera.setDisplayOrientation(90);
            try {
                activity.camera.setPreviewDisplay(surfaceHolder);
            } catch (IOException e) {
                Log.e("EasyLessson", "switchCamera IOException error.");
            }
            // The view's own width and height take the place of the surface size that
            // surfaceChanged receives, because switching cameras does not change the surface.
            supportedPreviewSizes = activity.camera.getParameters().getSupportedPreviewSizes();
            if (supportedPreviewSizes != null) {
                selectedPreviewSize = findOptimalPreviewSize(
                        supportedPreviewSizes, getWidth(), getHeight());
            }
            setCameraParams(activity.camera);
            activity.camera.startPreview();
        }
    }

    public int getCameraCount() {
        return Camera.getNumberOfCameras();
    }

    /**
     * Unlike surfaceCreated, this also applies the focus mode and any previously chosen preview
     * size and starts the preview. It returns null when the display could not be attached, and the
     * caller decides where to keep the camera.
     */
    public Camera openAndStartPreview() {
        Camera camera;
        setPreviewSuppressed(false);
        camera = openCamera(surfaceHolder);
        if (camera == null) {
            return null;
        }
        setCameraParams(camera);
        camera.startPreview();
        return camera;
    }

}
