/*
 * Runs a camera capture screen. It opens a camera by facing, shows it in a CameraPreview inside a
 * FrameLayout, and handles the switch, take, complete and cancel buttons. The accelerometer keeps
 * imageRotation current, and public getters expose it with the image path and camera facing.
 * Completing after a capture returns the path under result code 1, and cancelling after one starts
 * ClearCaptureCacheRunnable. On destroy the sensor listener is removed and mclCamera is restarted
 * when the application reports ready.
 */
package com.syviria.easylesson.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.syviria.easylesson.MXRApplication;
import com.syviria.easylesson.R;
import com.syviria.easylesson.util.AppUtils;
import com.syviria.easylesson.util.DeviceUtils;
import com.syviria.easylesson.view.CameraPreview;
import com.syviria.mcl.mclCamera;
import com.umeng.analytics.MobclickAgent;

public class ImageCaptureActivity extends Activity implements SensorEventListener, View.OnClickListener{
    
	private Camera camera;
    private SurfaceHolder surfaceHolder = null;
    private CameraPreview cameraPreview = null;
    private int cameraFacing;
    private Button completeButton = null;
    private Dialog tipDialog = null;
    private SensorManager sensorManager = null;
    private boolean rotationEnabled = true;
    private int imageRotation = 90;
    private FrameLayout previewContainer = null;
    private long lastClickTime = 0;
    
    String imagePath;
    
    /**
     * Opens the first camera whose facing matches. The loop breaks at that match even if opening
     * throws, so the result is null when no camera matches or the open fails. A non-null camera
     * gets its display rotated 90 degrees.
     */
    private Camera openCamera(int cameraFacing) {
    	Camera camera = null;
    	int numberOfCameras = Camera.getNumberOfCameras();
    	for (int i = 0; i < numberOfCameras; i++) {
			Camera.CameraInfo cameraInfo = new CameraInfo();
			Camera.getCameraInfo(i, cameraInfo);
			if (cameraInfo.facing == cameraFacing) {
				try {
					camera = Camera.open(i);
				} catch (Exception e) {
					// the camera stays null when it cannot be opened
				}
				break;
			}
		}
    	if (camera != null) {
    		camera.setDisplayOrientation(90);
		}
		return camera;
	}
    
    /**
     * Synchronized, so two calls on this activity cannot interleave release and open. The old
     * camera is released before the other one opens, so the hardware is free. A back camera flips
     * to front, and any other facing flips to back. If the new camera can't open, the activity
     * finishes; otherwise a fresh CameraPreview replaces whatever the container held.
     */
    private synchronized void switchCamera() {
    	if (camera != null) {
    		camera.stopPreview();
    		camera.release();
		}
    	if (cameraFacing == CameraInfo.CAMERA_FACING_BACK) {
			cameraFacing = CameraInfo.CAMERA_FACING_FRONT;
		} else {
			cameraFacing = CameraInfo.CAMERA_FACING_BACK;
		}
    	
    	camera = openCamera(cameraFacing);
    	if (camera == null) {
    		finish();
		} else {
			cameraPreview = new CameraPreview(ImageCaptureActivity.this, camera);
	        previewContainer.removeAllViews();
	        previewContainer.addView(cameraPreview);
		}
    	
	}
    
    public int getCameraFacing() {
    	return cameraFacing;
    }
    
    public String getImagePath() {

		return imagePath;
	}

	public int getImageRotation() {
		return imageRotation;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	@Override
	public void onClick(View view) {
		if (view == null) {
			return;
		}
		// Clicks within 400 ms of the last accepted one are dropped. For example, with clicks at
		// 1000, 1300 and 1450 ms, the 1300 click is dropped and the 1450 click is accepted, since
		// lastClickTime is still 1000.
		if (System.currentTimeMillis() - lastClickTime < 400) {
			return;
		} else {
			lastClickTime = System.currentTimeMillis();
		}
		switch (view.getId()) {
		case R.id.iv_camera_switch:
			switchCamera();
			break;
		case R.id.iv_camera_take:
			cameraPreview.takePicture();
			tipDialog = AppUtils.getInstance().showDialogForDuration(this, 
					getString(R.string.take_image_complete_message), 2000);
			// The complete button starts disabled in onCreate and is enabled and restyled only
			// here, after a capture is requested.
			completeButton.setEnabled(true);
			completeButton.setTextColor(getResources().getColorStateList(
					R.color.select_btn_blue_white_color));
			completeButton.setBackgroundResource(R.drawable.select_btn_blue_white);
			break;
		case R.id.btn_camera_complete:
			// Result code 1 with extra name is set only when a picture was taken and imagePath is
			// non-empty; the activity finishes either way.
			if (cameraPreview.getIsTaked() && !TextUtils.isEmpty(imagePath)) {
				Intent intent = new Intent();
				intent.putExtra("name", imagePath);
	    		setResult(1, intent);
			}
			finish();
			break;
		case R.id.btn_camera_cancel:
			// The cache is cleared only if a picture was taken, on its own thread, while finish
			// proceeds at once.
			if (cameraPreview.getIsTaked()) {
				new Thread(new ClearCaptureCacheRunnable(this)).start();
			}
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_capture_layout);
		previewContainer = (FrameLayout) this.findViewById(R.id.fl_camera_view);
		
		cameraFacing = CameraInfo.CAMERA_FACING_BACK;
		camera = openCamera(cameraFacing);
		if (camera == null) {
			
		}
		cameraPreview = new CameraPreview(ImageCaptureActivity.this, camera);
		
		surfaceHolder = cameraPreview.getHolder();
		surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
		
		previewContainer.addView(cameraPreview);
		
		View switchButton = this.findViewById(R.id.iv_camera_switch);
		View captureButton = this.findViewById(R.id.iv_camera_take);
		completeButton = (Button) this.findViewById(R.id.btn_camera_complete);
		completeButton.setEnabled(false);
		View cancelButton = this.findViewById(R.id.btn_camera_cancel);
		
		switchButton.setOnClickListener(this);
		captureButton.setOnClickListener(this);
		completeButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		
		Intent intent = this.getIntent();
		if (intent != null && intent.getExtras() != null) {
			String path = intent.getExtras().getString("path");
			if (path != null) {
				// The extra is used as a prefix with no separator added, so path dir/ gives
				// dir/12345.jpg for millis 12345. Without the extra, imagePath stays null and
				// complete returns no result.
				imagePath = path + System.currentTimeMillis() + ".jpg";
			}
		}
		
		sensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Registered here and unregistered in onDestroy, so readings arrive for the whole life of
		// the screen.
		sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
		
		rotationEnabled = DeviceUtils.isPhone(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// The cast happens only when the application is an MXRApplication; otherwise app is null
		// and ready is false.
		MXRApplication app = (MXRApplication) (this.getApplication() instanceof MXRApplication ? 
				this.getApplication() : null);
		boolean ready = app !=null ? app.isReady(): false;
		// mclCamera is started again only when the app is ready and the camera is not already
		// working.
		if (ready && !mclCamera.isCameraWorking()) {
			mclCamera.getInstance(this).Start();
		}
		
		if (tipDialog != null && tipDialog.isShowing()) {
			tipDialog.dismiss();
		}
		sensorManager.unregisterListener(this);
	}
	
	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}
	
	@Override
	public void onSensorChanged(SensorEvent event) {
		// x and y are accelerometer readings in m/s², about 9.8 along the axis pointing down.
		// Branches are checked in order, and readings matching none, such as x = 11, keep the
		// previous rotation. On an upright phone, x = 0 and y = 9.8 fail the first test and give
		// 90.
		float x = event.values[0];
		float y = event.values[1];
		if (rotationEnabled) {
			if (-5 <= x && x <= 5 && -10 <= y && y < -5) {
				imageRotation = 270;
			} else if (-5 <= x && x <= 5) {
				imageRotation = 90;
			} else if (-10 <= x && x < -5) {
				imageRotation = 180;
			} else if (5 < x && x <= 10) {
				imageRotation = 0;
			}
		} else {
			// Non-phone devices use the same thresholds with each angle 90 degrees lower, mod 360:
			// 270 becomes 180, 90 becomes 0, 180 becomes 90 and 0 becomes 270.
			if (-5 <= x && x <= 5 && -10 <= y && y < -5) {
				imageRotation = 180;
			} else if (-5 <= x && x <= 5) {
				imageRotation = 0;
			} else if (-10 <= x && x < -5) {
				imageRotation = 90;
			} else if (5 < x && x <= 10) {
				imageRotation = 270;
			}
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

}
