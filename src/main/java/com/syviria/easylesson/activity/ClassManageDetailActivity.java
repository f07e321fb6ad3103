/*
 * Shows one class's name, join password and member count, taken from the launching intent, and
 * lets the user edit the name or password, open member management, or graduate or dismiss the
 * class. Edits go through EditInfoDialog, and graduate and dismiss go through ConfirmDialog
 * listeners. Server callbacks (onSuccess, onGraduateSuccess, their failures and onClassInfoLoaded)
 * post message codes to ClassDetailHandler, so UI work runs on the main thread. When the user
 * leaves with the back button after touching a field, setResultData returns the current view
 * values with tag "alter" and the list position.
 */
package com.syviria.easylesson.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.model.ClassInfo;
import com.syviria.easylesson.util.ApiClient;
import com.syviria.easylesson.util.ClassInfoListener;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ResultCallback;
import com.syviria.easylesson.util.StatusCallback;
import com.syviria.easylesson.view.ConfirmDialog;
import com.syviria.easylesson.view.EditInfoDialog;
import com.umeng.analytics.MobclickAgent;

public class ClassManageDetailActivity extends Activity implements View.OnClickListener , ClassInfoListener , ResultCallback , StatusCallback{

	/**
	 * Set from the launching intent, and replaced again by any RESULT_OK intent that comes back to
	 * onActivityResult.
	 */
	String classId;
	TextView memberView;
	
	// 班级基本信息
	private String className;
	private String classPwd;
	/**
	 * Kept as text because it goes straight into memberView. A missing "classMemberNum" extra
	 * gives "0".
	 */
	private String memberCount; // 班级成员数量
	/**
	 * Filled in initViews from the logged-in user and sent back in the result intent.
	 */
	private String createdName = null;
	
	private Button backButton; // 返回
	private Button graduateButton; // 毕业
	private Button dismissButton; // 解散
	
	private TextView classNameView;
	private TextView pwdView;
	
	private LinearLayout memberLayout; // 管理成员
	private LinearLayout classNameLayout; // 班级名称
	private LinearLayout pwdLayout; // 登录密码
	
	ClassInfo classInfo;

	Dialog editDialog = null;
	private ConfirmDialog confirmDialog = null;
	
	/**
	 * The logged-in user's ID, read in initViews. onCreate passes it to getClassInfo, so initViews
	 * must run before that call.
	 */
	String createdId = null; // 创建人ID
	
	/**
	 * Message codes handled by ClassDetailHandler. The two *_DONE codes are posted with a
	 * one-second delay so the success tip is seen first.
	 */
	static final int MSG_REMOVE_DONE = 1;
	static final int MSG_GRADUATE_DONE = 2;
	static final int MSG_REMOVE_FAILED = 3;
	static final int MSG_GRADUATE_FAILED = 4;
	static final int MSG_CLASS_UPDATED = 5;
	
	/**
	 * Click debounce timestamp: a tap less than 500 ms after the last accepted tap is ignored.
	 */
	private long lastClickTime = 0;
	/**
	 * Echoed back unchanged in setResultData so the caller can update the matching row of its
	 * list.
	 */
	int position; // 点击的是那一个班级，比如第三个班级
	
	void showToastRes(int tipRes){
		// Posted with runOnUiThread so it can be called from network callback threads.
		runOnUiThread(new ClassDetailLoadingRunnable(ClassManageDetailActivity.this , tipRes));
	}
	
	private void showEditDialog(String editText , String class_id , int motionCode){
		// Closes any open dialog first, so at most one dialog from this screen is on top.
		dismissDialogs();
		
		editDialog = new EditInfoDialog(ClassManageDetailActivity.this, editText , class_id , motionCode);
		editDialog.show();
	}
	
	/**
	 * The motion code of the field being edited: 7 is the class name and 8 is the password.
	 * updateEditedField uses it to pick which view gets the new value.
	 */
	private int editField = 0;
	
	/**
	 * Records which field was touched: "className", "pwd" or "member". The back button returns a
	 * result only when this is non-null.
	 */
	private String pendingField = null;
	
	private void showTipRes(int tipRes) {
		runOnUiThread(new ClassDetailTipRunnable(ClassManageDetailActivity.this , tipRes));
	}
	
	private void initViews() {

		// Starts out empty and is replaced when onClassInfoLoaded runs.
		classInfo = new ClassInfo();
		
		backButton = (Button)findViewById(R.id.btn_cls_detail_back);

		classNameView = (TextView)findViewById(R.id.tv_className);
		pwdView = (TextView)findViewById(R.id.tv_pwd);
		memberView = (TextView)findViewById(R.id.tv_member);
		graduateButton = (Button)findViewById(R.id.btn_graduate);
		dismissButton = (Button)findViewById(R.id.btn_dismiss);
		
		memberLayout = (LinearLayout)findViewById(R.id.ll_member);
		classNameLayout = (LinearLayout)findViewById(R.id.ll_classname);
		pwdLayout = (LinearLayout)findViewById(R.id.ll_pwd);
		
		// Shows the values onCreate read from the intent. These may be null if the extras were
		// missing.
		classNameView.setText(className);
		pwdView.setText(classPwd);
		memberView.setText(memberCount);
		
		backButton.setOnClickListener(this);
		graduateButton.setOnClickListener(this);
		dismissButton.setOnClickListener(this);
		
		memberLayout.setOnClickListener(this);
		classNameLayout.setOnClickListener(this);
		pwdLayout.setOnClickListener(this);
		
		// Read here so that both getClassInfo and the result intent use the logged-in user as the
		// creator.
		createdId = DatabaseHelper.getInstance(this).getLoginUserId();
		createdName = DatabaseHelper.getInstance(this).getLoginRealName();
	}
	
	/**
	 * 设置回传数据.
	 */
	private void setResultData() {
		// Values are read from the views rather than the fields, so edits applied through
		// updateEditedField or onActivityResult are included.
		Intent intent = new Intent();
		intent.putExtra("classID", classId);
		intent.putExtra("className", classNameView.getText().toString());
		intent.putExtra("createdName", createdName);
		intent.putExtra("classMemberNum", memberView.getText().toString());
		// isJoin is always "1" here, and position lets the caller locate the row it came from.
		intent.putExtra("isJoin", "1");
		intent.putExtra("createdID", createdId);
		intent.putExtra("invitedPwd", pwdView.getText().toString());
		intent.putExtra("tag", "alter");
		intent.putExtra("position" , position);
		this.setResult(RESULT_OK, intent);
	}
	
	/**
	 * References are cleared only for dialogs that were showing, so a dialog that is already
	 * closed keeps its reference.
	 */
	final void dismissDialogs() {
		// 若编辑对话框存在，则需要关闭
		if (editDialog != null) {
			if (editDialog.isShowing()) {
				editDialog.dismiss();
				editDialog = null;
			}
		}
		
		// 若确认对话框存在，则需要关闭
		if (confirmDialog != null) {
			if(confirmDialog.isShowing()){
				confirmDialog.dismiss();
				confirmDialog = null;
			}
		}
	}
	
	/**
	 * Unlike dismissDialogs, this keeps the editDialog reference after dismissing it.
	 */
	final void dismissEditDialog(){
		// 若编辑对话框存在，则需要关闭
		if (editDialog != null) {
			if (editDialog.isShowing()) {
				editDialog.dismiss();
			}
		}
	}

	@Override
	public void onSuccess() {
		if (this != null) {
			this.showTipRes(R.string.remove_cls_completed);
			// Removes this class's local member and book records for the current user once the
			// server has confirmed the dismissal.
			DatabaseHelper.getInstance(this).deleteClassMemberAndBooks(createdId , classId);
			// 延时通知Handler班级已解散
			if (handler != null) {
				// Delayed by 1000 ms so the completion tip is shown before the handler acts on
				// MSG_REMOVE_DONE.
				handler.sendEmptyMessageDelayed(MSG_REMOVE_DONE, 1000);
			}
		}
	}

	@Override
	public void onClassInfoLoaded(ClassInfo classInfo) {
		// Stores the loaded info and leaves view updates to the handler, because this callback may
		// arrive off the main thread.
		this.classInfo = classInfo;
		// 通知Handler班级信息已更新
		if (handler != null) {
			handler.sendEmptyMessage(MSG_CLASS_UPDATED);
		}
	}
	
	@Override
	public void onFailure(String message) {
		if (handler != null) {
			// This callback reports only a failed dismissal. Graduation failures come through
			// onGraduateFailure.
			handler.sendEmptyMessage(MSG_REMOVE_FAILED);
		}
	}

	@Override
	public void onGraduateSuccess() {
		if (this != null) {
			this.showTipRes(R.string.graduate_cls_completed);
			// Same local cleanup as a dismissal. The graduated class's members and books are
			// deleted for this user.
			DatabaseHelper.getInstance(this).deleteClassMemberAndBooks(createdId , classId);
			// 延时通知Handler班级已毕业
			if (handler != null) {
				handler.sendEmptyMessageDelayed(MSG_GRADUATE_DONE, 1000);
			}
		}
	}

	@Override
	public void onGraduateFailure(String message) {
		if (handler != null) {
			handler.sendEmptyMessage(MSG_GRADUATE_FAILED);
		}
	}

	/**
	 * 更新编辑字段.
	 */
	public void updateEditedField(String value) {
		// Uses the field chosen by the most recent row tap. For example, after tapping the
		// password row editField is 8, so the value goes to pwdView. Any other code is ignored.
		switch (editField) {
		case 7:
			classNameView.setText(value);
			break;
			
		case 8:
			pwdView.setText(value);
			break;
			
		default:
			break;
		}
	}

	@Override
	public void onClassInfoFailed(String errorMsg) {
		
	}

	 
	public ClassManageDetailActivity() {
		
	}
	
	/**
	 * Activity返回数据.
	 * 
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		if (resultCode == RESULT_OK) {
			
			classId = data.getStringExtra("classID");
			
			String className = data.getStringExtra("className");
			String classPwd = data.getStringExtra("classPwd");
			// 成员数量.
			int memberNum = 0;
			
			
			if (requestCode == 1) {
				classNameView.setText(className);
				pwdView.setText(classPwd);
			}
			// 从“班级成员列表页面”返回.
			else if (requestCode == 0) {
				classId = data.getStringExtra("classID");
				// The default is computed before the extra is read, so the shown member text must
				// parse as an int. If it shows "12" and no count comes back, it stays 12.
				memberNum = data.getIntExtra("classMemberNum", Integer.parseInt(memberView.getText().toString()));
				memberView.setText(String.valueOf(memberNum));
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		
		// Drops taps closer than 500 ms. A second tap 300 ms after the first does nothing.
		if (System.currentTimeMillis() - this.lastClickTime < 500) {
			return;
		}
		
		this.lastClickTime = System.currentTimeMillis();
		
		Intent intent;
		
		if (v == null) {
			return;
		}
		
		switch (v.getId()) {
		case R.id.btn_cls_detail_back:
			// 进入过“班级成员列表页面”.
			if ("member".equals(pendingField)) {
				this.setResultData();
			}
			// 编辑过班级名称或密码.
			else if("className".equals(pendingField)) {
				this.setResultData();
			}
			else if("pwd".equals(pendingField)) {
				this.setResultData();
			}
			
			finish();

			break;
			
		case R.id.ll_classname:
			editField = 7;
			pendingField = "className";
			// Passes the current text, the class ID and motion code 7 to the edit dialog.
			this.showEditDialog(classNameView.getText().toString(), classId, editField);
			break;
			
		case R.id.ll_pwd:
			editField = 8;
			pendingField = "pwd";
			this.showEditDialog(pwdView.getText().toString(), classId, editField);
			break;
			
		case R.id.ll_member:
			intent = new Intent(this , MemberManageActivity.class);
			intent.putExtra("classID", classId);
			intent.putExtra("classMemberNum", memberView.getText().toString());
			pendingField = "member";
			// Request code 0 is the one onActivityResult treats as a return from the member list.
			this.startActivityForResult(intent, 0);
			break;
			
		case R.id.btn_graduate:
			// 若编辑对话框存在，则需要关闭.
			if (editDialog != null) {
				if (editDialog.isShowing()) {
					editDialog.dismiss();
				}
			}
			confirmDialog = new ConfirmDialog(ClassManageDetailActivity.this);
			// The tip and listener are set after show. GraduateConfirmListener holds this activity
			// and so can reach its callbacks.
			confirmDialog.show();
			confirmDialog.setTip(R.string.tip_graduate_class);
			confirmDialog.setListener(new GraduateConfirmListener(this));
			break;
			
		case R.id.btn_dismiss:
			// 若编辑对话框存在，则需要关闭.
			if (editDialog != null) {
				if (editDialog.isShowing()) {
					editDialog.dismiss();
				}
			}
			confirmDialog = new ConfirmDialog(ClassManageDetailActivity.this);
			confirmDialog.show();
			confirmDialog.setTip(R.string.tip_remove_class);
			// RemoveConfirmListener drives dismissal of the class. Its outcome arrives through
			// onSuccess or onFailure.
			confirmDialog.setListener(new RemoveConfirmListener(this));
			break;	
			
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_my_class_detail_layout);
		Intent intent = getIntent();
		classId = intent.getStringExtra("classID");
		className = intent.getStringExtra("className");
		classPwd = intent.getStringExtra("classPwd");
		// Read as an int and stored as text. A missing extra shows "0".
		memberCount = String.valueOf(intent.getIntExtra("classMemberNum", 0));
		position = intent.getIntExtra("position" , 0);
		
		initViews();
		// 获取班级信息（成员数量）
		ApiClient.getInstance().getClassInfo(createdId, classId, this);
	}
	
	/**
	 * Created when the activity is constructed, which happens on the main thread, so every message
	 * posted to it is handled on the UI thread.
	 */
	private Handler handler = new ClassDetailHandler(this);
	
	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with onResume so the analytics agent records this screen's session.
		MobclickAgent.onPause(this);	
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
