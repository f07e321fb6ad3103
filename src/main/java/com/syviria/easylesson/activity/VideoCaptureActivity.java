/*
 * Records a video clip through the camera owned by CameraPreviewView, using MediaRecorder with an
 * orientation hint derived from the accelerometer. The shoot button toggles between startRecording
 * and stopRecording, starts or cancels a RecordCountdownTimer, and swaps the button states. The
 * recording flag and the mediaRecorder field are the shared state, and stopRecording acts only
 * while both show an active recording. The complete button returns the output path with result
 * code 1 when the file exists; cancel stops everything and finishes. onDestroy tears down the
 * timer, recorder and sensor listener.
 */
package com.syviria.easylesson.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syviria.easylesson.MXRApplication;
import com.syviria.easylesson.R;
import com.syviria.easylesson.util.AppHelper;
import com.syviria.easylesson.util.AppUtils;
import com.syviria.easylesson.util.DeviceUtils;
import com.syviria.easylesson.util.FileUtils;
import com.syviria.mcl.mclCamera;

public class VideoCaptureActivity extends Activity implements
        SensorEventListener, MediaRecorder.OnErrorListener, View.OnClickListener {
    CameraPreviewView cameraPreview;
    private SensorManager sensorManager;
    private MediaRecorder mediaRecorder;
    Camera camera;

    Button completeButton;
    View shootButton;
    View switchButton;
    TextView countdownView;

    Dialog progressDialog;

    String outputPath;

    private RecordCountdownTimer recordTimer;
    private boolean recording = false;
    /**
     * Degrees passed to setOrientationHint. onSensorChanged keeps it current, and it stays 90
     * until the first reading.
     */
    private int orientation = 90;
    /**
     * Chooses which of the two orientation tables onSensorChanged uses; onCreate sets it from
     * DeviceUtils.isPhone.
     */
    private boolean autoRotate = true;
    /**
     * Time of the last accepted click, used for the three-second debounce in onClick.
     */
    private long lastClickTime = 0;
    private SurfaceHolder surfaceHolder;

    private void startRecording() {
        try {
            // 删掉输出文件
            if (FileUtils.fileExists(outputPath)) {
                FileUtils.deleteFile(outputPath);
            }
            // A new recorder is created for each recording, because a released MediaRecorder
            // cannot be used again.
            mediaRecorder = new MediaRecorder();
            mediaRecorder.reset();

            cameraPreview.setPreviewSuppressed(true);
            // onClick released the preview camera, so it is reopened here on the same surface. It
            // is then unlocked so that MediaRecorder can take control of it.
            camera = cameraPreview.openCamera(surfaceHolder);
            cameraPreview.setCameraParams(camera);
            camera.unlock();

            // MediaRecorder needs the camera and sources set before the profile or output format,
            // and the output file and preview surface set before prepare. Calling these out of
            // order makes it throw.
            mediaRecorder.setCamera(camera);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

            // API 11 and later use the 480p camcorder profile, which sets format, encoders and
            // quality together. Older devices use the default format and encoders.
            if (Build.VERSION.SDK_INT >= 11) {
                CamcorderProfile cp = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
                mediaRecorder.setProfile(cp);
            } else {
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
                mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.DEFAULT);
            }
            mediaRecorder.setOutputFile(outputPath);
            mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
            // For any camera id other than 0, the 90 and 270 hints are swapped. For example,
            // orientation 90 on camera 1 records with hint 270, while 0 and 180 pass through
            // unchanged.
            if (cameraPreview.getCameraId() != 0 && orientation == 90) {
                mediaRecorder.setOrientationHint(270);
            } else if (cameraPreview.getCameraId() != 0 && orientation == 270) {
                mediaRecorder.setOrientationHint(90);
            } else {
                mediaRecorder.setOrientationHint(orientation);
            }
            mediaRecorder.setOnErrorListener(this);
            mediaRecorder.prepare();
            mediaRecorder.start();
            // This is set only after start succeeds, so the catch block below calls stop only if
            // the failure came afterwards, from the timer.
            recording = true;
            recordTimer = new RecordCountdownTimer(this);
            recordTimer.start();
        } catch (Exception e) {
            Log.e("EasyLessson", "startRecord Exception error.");
            if (recording) {
                mediaRecorder.stop();
            }
            mediaRecorder.release();
            mediaRecorder = null;
            recording = false;
            cameraPreview.releaseCamera(camera);
        }
    }

    /**
     * Stops and releases the recorder and camera only while a recording is active. When idle, or
     * on a second call, it does nothing, which lets both onClick and onDestroy call it.
     */
    final void stopRecording() {
        if (recording && mediaRecorder != null) {
            mediaRecorder.stop();
            mediaRecorder.release();
            cameraPreview.releaseCamera(camera);
            mediaRecorder = null;
            recording = false;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Do nothing
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        // Clicks within three seconds of the last accepted click are ignored on every button,
        // including cancel and complete.
        if (System.currentTimeMillis() - lastClickTime < 3000L) {
            return;
        }
        lastClickTime = System.currentTimeMillis();

        switch (v.getId()) {
            case R.id.iv_camera_shoot:
                if (!recording) {
                    // Start recording
                    countdownView.setVisibility(View.VISIBLE);
                    switchButton.setEnabled(false);
                    completeButton.setEnabled(false);
                    completeButton.setBackgroundResource(R.drawable.btn_white_press);
                    completeButton.setTextColor(getResources().getColor(R.color.dark_gray));
                    shootButton.setBackgroundResource(R.drawable.animation_record_video);
                    AppHelper.getInstance().startAnimation(shootButton);
                    // Frees the preview camera so that startRecording can reopen it for the
                    // recorder.
                    cameraPreview.releaseCamera(camera);
                    startRecording();
                } else {
                    // Finish recording
                    countdownView.setVisibility(View.GONE);
                    switchButton.setEnabled(true);
                    completeButton.setEnabled(true);
                    completeButton.setBackgroundResource(R.drawable.select_btn_blue_white);
                    completeButton.setTextColor(getResources().getColorStateList(R.color.select_btn_blue_white_color));
                    AppHelper.getInstance().stopAnimation(shootButton);
                    shootButton.setBackgroundResource(R.drawable.btn_shoot);
                    // A running countdown is cancelled before the recorder stops, so the timer is
                    // not left running after the recording ends.
                    if (recordTimer != null && recordTimer.isRunning()) {
                        recordTimer.setRunning(false);
                        recordTimer.cancel();
                    }
                    stopRecording();
                    progressDialog = AppUtils.getInstance().showDialogForDuration(this, getString(R.string.take_video_complete_message), 2000L);
                    // Reopens the camera for preview once stopRecording has released it.
                    camera = cameraPreview.openAndStartPreview();
                }
                break;
            case R.id.iv_camera_switch:
                cameraPreview.switchCamera();
                break;
            case R.id.btn_camera_complete:
                // The result carries the path only if the file exists; otherwise the activity
                // finishes with no result set.
                if (!TextUtils.isEmpty(outputPath) && FileUtils.fileExists(outputPath)) {
                    Intent intent = new Intent();
                    intent.putExtra("name", outputPath);
                    setResult(1, intent);
                }
                finish();
                break;
            case R.id.btn_camera_cancel:
                AppHelper.getInstance().stopAnimation(shootButton);
                shootButton.setBackgroundResource(R.drawable.btn_shoot);
                if (recordTimer != null && recordTimer.isRunning()) {
                    recordTimer.setRunning(false);
                    recordTimer.cancel();
                }
                stopRecording();
                // Runs VideoCaptureReleaseRunnable on its own thread, so finish is called without
                // waiting for it.
                new Thread(new VideoCaptureReleaseRunnable(this)).start();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_capture_layout);

        FrameLayout cameraLayout = (FrameLayout) findViewById(R.id.fl_camera_view);
        cameraPreview = new CameraPreviewView(this, this);
        surfaceHolder = cameraPreview.getSurfaceHolder();
        surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
        cameraLayout.addView(cameraPreview);

        switchButton = findViewById(R.id.iv_camera_switch);
        shootButton = findViewById(R.id.iv_camera_shoot);
        completeButton = (Button) findViewById(R.id.btn_camera_complete);
        // Stays disabled until a recording is finished, when the shoot branch enables it again.
        completeButton.setEnabled(false);
        View cancelButton = findViewById(R.id.btn_camera_cancel);
        countdownView = (TextView) findViewById(R.id.tv_down_count);

        switchButton.setOnClickListener(this);
        shootButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        sensorManager = ((SensorManager) getSystemService(SENSOR_SERVICE));
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);// 注册listener，第三个参数是采样频率

        autoRotate = DeviceUtils.isPhone(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Application application = getApplication();
        // mclCamera is restarted only when the application is an MXRApplication that reports ready
        // and the camera is not already working.
        if (application instanceof MXRApplication ? ((MXRApplication) application).isReady() : false) {
            if (!mclCamera.isCameraWorking()) {
                mclCamera.getInstance(this).Start();
            }
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (recordTimer != null && recordTimer.isRunning()) {
            recordTimer.setRunning(false);
            recordTimer.cancel();
        }
        stopRecording();
        // Unregistering here stops accelerometer callbacks once the activity is gone.
        sensorManager.unregisterListener(this);
    }

    /**
     * On a recorder error, the recording is abandoned, the preview is restarted and a failure
     * toast is shown.
     */
    @Override
    public void onError(MediaRecorder media, int what, int extra) {
        mediaRecorder.stop();
        mediaRecorder.release();
        cameraPreview.releaseCamera(camera);
        cameraPreview.openAndStartPreview();
        mediaRecorder = null;
        recording = false;
        Toast.makeText(this, getString(R.string.take_video_failure_message), Toast.LENGTH_SHORT).show();
    }

    /**
     * Maps accelerometer x and y to one of four rotations. With autoRotate set: upright (x near 0,
     * y near 9.8) gives 90, upside down (y near -9.8) gives 270, x near -9.8 gives 180, and x near
     * 9.8 gives 0. The other table gives 0, 180, 90 and 270 for those same cases. Readings with x
     * beyond ±10 leave orientation unchanged.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        float values[] = event.values;
        float x = values[SensorManager.DATA_X];
        float y = values[SensorManager.DATA_Y];
        if (autoRotate) {
            // This test must come before the next, because both accept x within ±5. A y below -5
            // is what picks out the upside-down case.
            if (x <= 5 && x >= -5 && y < -5 && y >= -10) {
                orientation = 270;
            } else if (x <= 5 && x >= -5) {
                orientation = 90;
            } else if (x < -5 && x >= -10) {
                orientation = 180;
            } else if (x <= 10 && x > 5) {
                orientation = 0;
            }
        } else {
            if (x <= 5 && x >= -5 && y < -5 && y >= -10) {
                orientation = 180;
            } else if (x <= 5 && x >= -5) {
                orientation = 0;
            } else if (x < -5 && x >= -10) {
                orientation = 90;
            } else if (x <= 10 && x > 5) {
                orientation = 270;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = getIntent();
        if (intent != null) {
            String path = intent.getStringExtra("path");
            if (path != null && outputPath == null) {
                // The file name is built on the first onStart. Example: "/v/" gives "/v/1234.mp4".
                // Coming back to the foreground keeps outputPath pointing at the same file.
                outputPath = path + System.currentTimeMillis() + ".mp4";
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
