/*
 * Lists classes for the logged-in user's school and passes a chosen class to JudgePwdActivity for
 * a password check. Loading runs LoadJoinClassRunnable on a new thread behind a loading dialog,
 * with JoinClassHandler built on this activity. isActive is true from initView until onDestroy.
 * When JudgePwdActivity returns RESULT_OK, this screen finishes too.
 */
package com.syviria.easylesson.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.adapter.ClassListAdapter;
import com.syviria.easylesson.model.ClassInfoForStudent;
import com.syviria.easylesson.util.AppUtils;
import com.syviria.easylesson.util.DatabaseHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class JoinClassActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	ListView classListView;
	List<ClassInfoForStudent> joinedClasses;
	List<ClassInfoForStudent> classInfoList;
	private final int passwordMaxLength = 30;
	private Dialog loadingDialog = null;
	private Dialog waitDialog = null;
	private TextView schoolNameView;
	String schoolId = null;
	ClassListAdapter classAdapter;
	boolean isActive = false;
	private long lastClickTime = 0;
	/**
	 * Static, so the reference set through setResultListener is shared by every instance and
	 * outlives any one of them.
	 */
	public static ActivityMarker resultListener = null;
	Handler handler = new JoinClassHandler(this);
	
	private void initView() {
		isActive = true;
		this.findViewById(R.id.btn_editpassword_back).setOnClickListener(this);
		classListView = (ListView)findViewById(R.id.lv_content_class_list);
		classListView.setOnItemClickListener(this);
		schoolNameView = (TextView)this.findViewById(R.id.tv_title_school);
		// Both lines dereference getLoginUser directly, so a logged-in user must exist before this
		// screen opens.
		schoolId = DatabaseHelper.getInstance(this).getLoginUser().getSchoolID();
		schoolNameView.setText(DatabaseHelper.getInstance(this).getLoginUser().getSchoolName());	
		// Starts empty. onItemClick indexes it by list position, so it must hold the rows in the
		// order the list shows them.
		classInfoList = new ArrayList<ClassInfoForStudent>();
	}
	
	public static void setResultListener(ActivityMarker listener){
		resultListener = listener;
	}
	
	private void showLoadingDialog(String message) {
		if (!TextUtils.isEmpty(message)) {
			dismissLoadingDialog();
			loadingDialog = AppUtils.getInstance().showDialog(this, message);
		}
	}
	
	/**
	 *  加载教学班列表
	 */
	private void loadClasses() {
		showLoadingDialog(getString(R.string.loading));
		new Thread(new LoadJoinClassRunnable(this)).start();
	}
	
	final void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
	
	final void showToast(String message) {
		AppUtils.getInstance().showCustomToast(this, message, 0);
	}
	
	final void dismissWaitDialog() {
		if (waitDialog != null && waitDialog.isShowing()) {
			waitDialog.dismiss();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK under request code 1, the code onItemClick uses, closes this screen.
		if(resultCode == RESULT_OK && requestCode == 1){
			finish();
		}
	}

	@Override
	public void onClick(View view) {
		// Taps within 500 ms of the last accepted tap are ignored; for example, a back tap 200 ms
		// after the previous one does nothing.
		if (System.currentTimeMillis() - lastClickTime < 500) {
			return;
		} else {
			lastClickTime = System.currentTimeMillis();
		}

		if (view != null) {
			switch (view.getId()) {

			case R.id.btn_editpassword_back:
				finish();
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_join_class_layout);	
		initView();
		loadClasses();
	}
	
	@Override
	protected void onDestroy() {
		isActive = false;
		dismissLoadingDialog();
		dismissWaitDialog();
		super.onDestroy();
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The class id, class name and teacher id go to JudgePwdActivity as the extras classID,
		// className and teacherID under request code 1.
		ClassInfoForStudent classInfo = classInfoList.get(position);
		String clasID = classInfo.getClassID();
		String className = classInfo.getClassName();
		String teacherID = classInfo.getTeacherID();
		Intent intent = new Intent(this, JudgePwdActivity.class);
		intent.putExtra("classID", clasID);
		intent.putExtra("className", className);
		intent.putExtra("teacherID", teacherID);
		this.startActivityForResult(intent, 1);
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
