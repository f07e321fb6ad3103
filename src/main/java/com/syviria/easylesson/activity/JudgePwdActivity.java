/*
 * Asks for a class password and submits a join request for the class named by the launch extras.
 * Confirm shows a loading message, checks for an active network, then adds a JudgePwdRequest to
 * the shared Volley queue; its response and error listeners hold this activity. Back finishes the
 * screen. Extras are read in onCreate before initView, which puts className in the title.
 */
package com.syviria.easylesson.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.util.AppUtils;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ServiceClient;
import com.syviria.easylesson.util.VolleyManager;
import com.umeng.analytics.MobclickAgent;

public class JudgePwdActivity extends Activity implements View.OnClickListener{
	
	String userId; 
	String classId;
	String className;
	String teacherId;
	private TextView classTitleView;
	EditText pwdInput;
	private Button confirmButton;
	private Button backButton;
	private final int shortDelay = 10;
	private final int longDelay = 20;
	Dialog requestDialog;
	private Dialog loadingDialog = null;
	String joinFlag;
	private long lastClickTime = 0;
	Handler handler = new JudgePwdHandler(this);
	
	private void initView() {
		pwdInput = (EditText)findViewById(R.id.et_pwd);
		confirmButton = (Button)findViewById(R.id.btn_confirm_add);
		backButton = (Button)findViewById(R.id.btn_edit_back);
		userId = DatabaseHelper.getInstance(this).getLoginUserId();	
		classTitleView = (TextView)findViewById(R.id.tv_title_class);
		classTitleView.setText(className);
		confirmButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}
	
	private void showMessageById(int id) {
		// Posts to the UI thread, so it can be called from any thread.
		runOnUiThread(new ShowLoadingDialogRunnable(this, id));
	}
	
	private void showLoadingDialog(String message) {
		if (!TextUtils.isEmpty(message)) {
			dismissLoadingDialog();
			loadingDialog = AppUtils.getInstance().showDialog(this, message);
		}
	}
	
	private void submitJoinRequest() {
	    showMessageById(R.string.loading_message);
	    // With no active network, the loading message is replaced by a network-error message in
	    // the same loading dialog, and nothing is queued.
	    if (ServiceClient.getInstance().getActiveNetwork(this) != null) {
	    	JudgePwdRequest request = new JudgePwdRequest(this, 1, 
	    			"http://api.example/Api/Class/takePartInClass/", null,
	    			new JudgePwdResponseListener(this), new JudgePwdErrorListener(this));
	    	VolleyManager.getInstance().getRequestQueue().add(request);
		} else {
			dismissLoadingDialog();
			showLoadingDialog("网络异常");
		}
	}
	
	final void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
	
	final void showToast(String message) {
		AppUtils.getInstance().showCustomToast(this, message, 0);
	}
	
	final void dismissRequestDialog() {
		if (requestDialog != null && requestDialog.isShowing()) {
			requestDialog.dismiss();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_OK under request code 0 or 1 closes this screen.
		if(resultCode == RESULT_OK &&
				(requestCode == 0 || requestCode == 1)){
			finish();
		}
	}	
	
	@Override
	public void onClick(View v) {
		// Taps within 500 ms of the last accepted tap are dropped, which also keeps a double tap
		// on confirm from queuing two requests.
		if(System.currentTimeMillis() - lastClickTime<500){
			return;
		}else{
			lastClickTime = System.currentTimeMillis();
		}
		
		if(v != null){
			switch (v.getId()) {
			case R.id.btn_confirm_add:
				submitJoinRequest();
				break;		
			case R.id.btn_edit_back:						
				finish();
				break;
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_join_judge_layout);	
		Intent intent = getIntent();
		// JoinClassActivity sends no isJoin extra, so joinFlag is null when this screen is opened
		// from there.
		joinFlag = intent.getStringExtra("isJoin");
		classId  =  intent.getStringExtra("classID");
		className = intent.getStringExtra("className");
		teacherId = intent.getStringExtra("teacherID");
		initView();
	}
	
	@Override
	protected void onDestroy() {
		// Both dialogs are dismissed before super.onDestroy, so neither stays attached to the
		// finished window.
		dismissLoadingDialog();
		dismissRequestDialog();
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
