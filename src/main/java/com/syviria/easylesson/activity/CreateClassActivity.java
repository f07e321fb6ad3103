/*
 * Form for creating a class from a name and a join password. onClick checks that both fields are
 * filled and at least two characters long. requestCreateClass then queues a CreateClassRequest on
 * the shared Volley queue, or shows a network error dialog when there is no active network. The
 * response and error listeners hold this activity, and returnResult returns the new class to the
 * caller with tag "add" and finishes.
 */
package com.syviria.easylesson.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.syviria.easylesson.R;
import com.syviria.easylesson.util.AppUtils;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ServiceClient;
import com.syviria.easylesson.util.VolleyManager;
import com.umeng.analytics.MobclickAgent;

public class CreateClassActivity extends Activity implements View.OnClickListener{

	private Button backButton;
	private Button createButton;
	EditText classNameInput;
	EditText pwdInput;
	
	/**
	 * The current message dialog from showMessageDialog. It is dismissed again in onDestroy so no
	 * window outlives the activity.
	 */
	Dialog loadingDialog = null;
	
	/**
	 * Click debounce timestamp, with a 500 ms window.
	 */
	private long lastClickTime = 0;
	
	/**
	 * ID of the created class, sent back by returnResult. It stays null unless something assigns
	 * it before that call.
	 */
	String newClassId = null;

	String createdId;
	
	private String createdName = null;
	
	private void showToastRes(int msgId){
		runOnUiThread(new CreateClassLoadingRunnable(this , msgId));
	}

	/**
	 * 显示消息对话框.
	 * 
	 * @param message
	 *        消息内容.
	 */
	private void showMessageDialog(String message) {
	
		// An empty or null message shows nothing, and any existing dialog is kept.
		if (!TextUtils.isEmpty(message)) {
			dismissLoading();
			loadingDialog = AppUtils.getInstance().showDialog(this, message);
		}
	}
	
	private void initViews() {
		backButton = (Button)findViewById(R.id.btn_create_cls_back);
		classNameInput = (EditText)findViewById(R.id.et_className);
		pwdInput = (EditText)findViewById(R.id.et_pwd);
		createButton = (Button)findViewById(R.id.btn_create_class);
		// The logged-in user becomes the creator recorded in the returned intent.
		createdId = DatabaseHelper.getInstance(this).getLoginUserId();
		createdName = DatabaseHelper.getInstance(this).getLoginRealName();
		
		backButton.setOnClickListener(this);
		createButton.setOnClickListener(this);
	}
	
	final void showTipRes(int messageRes) {
		runOnUiThread(new CreateClassTipRunnable(this, messageRes));
	}
	
	/**
	 * 请求服务端创建班级.
	 */
	private void requestCreateClass(){
		// 请求提示
		this.showToastRes(R.string.loading_message);
		// A null active network means no connection, so no request is queued.
		if (ServiceClient.getInstance().getActiveNetwork(CreateClassActivity.this) != null) {
			// 创建请求
			CreateClassRequest request = new CreateClassRequest(CreateClassActivity.this, 1,
					"http://api.example/Api/Class/createClass/", null, 
					new CreateClassResponseListener(CreateClassActivity.this), new CreateClassErrorListener(CreateClassActivity.this));
			// 将请求添加到请求队列.
			VolleyManager.getInstance().getRequestQueue().add(request);
		}
		else {
			this.dismissLoading();
			this.showMessageDialog("网络异常");
		}
	}
	
	final void dismissLoading() {
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
	}

	/**
	 * 返回结果数据.
	 */
	protected void returnResult() {	
		Intent intent = new Intent();
		intent.putExtra("classID", newClassId);
		intent.putExtra("className", classNameInput.getText().toString());
		intent.putExtra("createdName", createdName);
		// The new class starts with one member, its creator.
		intent.putExtra("classMemberNum", 1);
		// The extras use the same keys ClassManageDetailActivity uses, so the caller can read both
		// results the same way. The tag tells it to add a row rather than update one.
		intent.putExtra("isJoin", "1");
		intent.putExtra("createdID", createdId);
		intent.putExtra("invitedPwd", pwdInput.getText().toString());
		intent.putExtra("tag", "add");				
		this.setResult(RESULT_OK, intent);
		this.finish();
	}
	
	@Override
	public void onClick(View v) {
		
		if (System.currentTimeMillis() - this.lastClickTime < 500) {
			return;
		}
		
		this.lastClickTime = System.currentTimeMillis();
		
		if (v == null) {
			return;
		}
		
		switch (v.getId()) {
		case R.id.btn_create_cls_back:
			finish();
			break;
			
		case R.id.btn_create_class:
			// 输入框为空
			if (TextUtils.isEmpty(pwdInput.getText().toString())
					|| TextUtils.isEmpty(classNameInput.getText().toString())) {
				showTipRes(R.string.tip_crreate_cls_not_nil);
			}
			// 长度限制
			else if (classNameInput.getText().length() < 2
					|| pwdInput.getText().length() < 2) {
				showTipRes(R.string.tip_word_limit);
			}
			else {
				requestCreateClass();
			}

			break;
			
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_class_create_layout);
		initViews();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes any dialog still showing so it is not left attached to a destroyed window.
		dismissLoading();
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
