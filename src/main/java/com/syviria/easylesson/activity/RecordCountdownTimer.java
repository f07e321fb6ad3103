/*
 * Counts down a video recording on VideoCaptureActivity, showing the time left on each tick and
 * ending the recording when time runs out. The countdown view becomes visible as soon as the timer
 * is built. The running flag gates both callbacks, so after setRunning(false) later ticks are
 * silent and onFinish does nothing.
 */
package com.syviria.easylesson.activity;

import android.os.CountDownTimer;
import android.view.View;

import com.syviria.easylesson.R;
import com.syviria.easylesson.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

class RecordCountdownTimer extends CountDownTimer {

	final VideoCaptureActivity activity;

	/**
	 * The leading "00:" is literal text, so only minutes and seconds come from the time.
	 */
	private SimpleDateFormat timeFormat = new SimpleDateFormat("00:mm:ss",
			Locale.US);

	private Date currentTime = new Date();

	/**
	 * 标识倒计时过程中录制是否仍在进行
	 */
	private boolean running = true;

	/**
	 * Defaults to a 30-second countdown that ticks every second.
	 */
	public RecordCountdownTimer(VideoCaptureActivity activity) {
		this(activity, 30000, 1000);
	}

	public RecordCountdownTimer(VideoCaptureActivity activity,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
		// Using UTC makes a millisecond count format as elapsed time with no local offset, e.g.
		// 25000 gives "00:00:25".
		this.timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		activity.countdownView.setVisibility(View.VISIBLE);
	}
	
	public void setRunning(boolean running){
		this.running = running;
	}

	
	public boolean isRunning() {
		return this.running;
	}
	
	/**
	 * 录制完成的时候调用
	 */
	@Override
	public void onFinish() {
		
		if (this.running) {
			
			// The flag is cleared first, so a second onFinish call does nothing.
			this.running = false;
			
			this.activity.switchButton.setEnabled(true);
			this.activity.completeButton.setEnabled(true);
			this.activity.completeButton
					.setBackgroundResource(R.drawable.select_btn_blue_white);
			this.activity.completeButton
					.setTextColor(this.activity
							.getResources()
							.getColorStateList(R.color.select_btn_blue_white_color));
			this.activity.shootButton.setBackgroundResource(R.drawable.btn_shoot);
			
			// Recording stops before the completion dialog appears and before the preview camera
			// is reopened.
			this.activity.stopRecording();
			
			this.activity.progressDialog = AppUtils
					.getInstance()
					.showDialogForDuration(
							this.activity,
							this.activity
									.getString(R.string.take_video_complete_message),
							2000l);
			
			// Reopens the preview camera once recording has stopped.
			this.activity.camera = this.activity.cameraPreview.openAndStartPreview();

			this.activity.countdownView.setVisibility(View.GONE);
			
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (this.running) {
			this.currentTime.setTime(millisUntilFinished);
			this.activity.countdownView.setText(this.timeFormat
					.format(this.currentTime));
		}
	}
}
