/*
 * Records one audio clip through the hosting activity, and only when that context is an
 * MXRARActivity; with any other context every recording call returns false. The first start/stop
 * click starts both animations and recording and switches the texts. The next click stops
 * recording, hands the path and 2 to addCustomButton if the stop succeeded, then releases and
 * dismisses. Cancel stops recording, starts a DataCleanTask thread, then releases and dismisses.
 */
package com.syviria.easylesson.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.MXRARActivity;
import com.syviria.easylesson.util.AppHelper;

public class AudioCaptureDialog extends Dialog implements View.OnClickListener {

	/**
	 * Built once in the constructor and used for both recording and addCustomButton; stays null
	 * when no folder is given.
	 */
	String audioPath = null;
	private boolean recording = false;
	private Button startStopButton = null;
	private String ongoingMessage = null;
	private String stopRecordText = null;
	private TextView titleView = null;
	private View animationView = null;
	private View redCircleView = null;
	private Context context = null;
	/**
	 * Starts at 0, so the first click always passes the one-second check.
	 */
	private long lastClickTime = 0;	
	
	public AudioCaptureDialog(Context context, String audioFolder) {
		super(context, R.style.Model_Dialog_Transparent);
		this.context = context;
        getWindow().setWindowAnimations(R.style.Model_Dialog_Transparent);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back key and outside touches cannot close it, so every exit goes through onClick, which
        // releases the recorder.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
		
        if(!TextUtils.isEmpty(audioFolder)) {
			// The folder is joined with no separator, so it must end with one; e.g. "/rec/" and
			// 12345 give "/rec/12345.3gpp".
			audioPath = audioFolder + System.currentTimeMillis() + ".3gpp";
		}
	}
	
	/**
	 * Must run after setContentView because the lookups read the dialog layout; onCreate keeps
	 * that order.
	 */
	private void initViews() {
		ongoingMessage = context.getString(R.string.audio_ongoing_message);
		stopRecordText = context.getString(R.string.stop_record_audio);
		
		titleView = (TextView) findViewById(R.id.tv_title);
		startStopButton = (Button) findViewById(R.id.btn_start_stop);
		startStopButton.setOnClickListener(this);
		animationView = findViewById(R.id.iv_audio_animation);
		redCircleView = findViewById(R.id.iv_red_circle);

		findViewById(R.id.btn_cancel).setOnClickListener(this);
	}
	
	private boolean startRecording() {
		boolean result = false;
		
		if(!TextUtils.isEmpty(audioPath)) {
			if(context instanceof MXRARActivity) {
				result = ((MXRARActivity)context).startUGCRecord(audioPath);
			}
		}
		return result;
	}
	
	private boolean stopRecording() {
		boolean result = false;
		
		if(context instanceof MXRARActivity) {
			result = ((MXRARActivity)context).stopUGCRecord();
		}
		return result;
	}
	
	private void releaseAndDismiss() {
		if(context instanceof MXRARActivity) {
			((MXRARActivity)context).releaseUGCRecord();
		}
		
		if(isShowing()) {
			dismiss();
		}
	}
	
	@Override
	public void onClick(View view) {		
		// ignore clicks that follow the previous one within a second
		if(view != null && (System.currentTimeMillis() - lastClickTime) >= 1000) {
			lastClickTime = System.currentTimeMillis();
			
			switch (view.getId()) {
			case R.id.btn_start_stop:
				if(recording) {
					if(stopRecording()) {
						if(context instanceof MXRARActivity) {
							((MXRARActivity)context).addCustomButton(audioPath, 2);
						}
					}
					releaseAndDismiss();

				} else {
					AppHelper.getInstance().startAnimation(redCircleView);
					AppHelper.getInstance().startAnimation(animationView);
					
					// The result is ignored, so recording becomes true even if the start failed
					// and the next click takes the stop branch.
					startRecording();
					recording = true;
					titleView.setText(ongoingMessage);
					startStopButton.setText(stopRecordText);
				}
				
				break;

			case R.id.btn_cancel:
				stopRecording();
				Thread thread = new Thread(new DataCleanTask(AudioCaptureDialog.this));
        		thread.start();
				
				releaseAndDismiss();
				
				break;

			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_audio_capture_layout);
		
		initViews();
	}
	
}
