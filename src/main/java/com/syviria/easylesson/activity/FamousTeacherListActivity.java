/*
 * Shows courses as groups of an expandable list with their teachers as children. The user can
 * follow or unfollow a teacher, or open JoinClassActivity for one. Each follow, unfollow or load
 * shows a request dialog and then starts a Runnable on a new thread that holds this activity. The
 * dialog and toast helpers are package-private, so those Runnables and FamousTeacherListHandler,
 * built with this activity, can call them. onItemBtnClickListener stores the chosen teacher and
 * its group's teacher list in fields before acting.
 */
package com.syviria.easylesson.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.adapter.FamousTeacherExpandableAdapter;
import com.syviria.easylesson.model.CourseTeachePair;
import com.syviria.easylesson.model.IGroupItemBtnClickListener;
import com.syviria.easylesson.model.IJoinClassListener;
import com.syviria.easylesson.model.TeacherDetail;
import com.syviria.easylesson.util.AppUtils;
import com.syviria.easylesson.util.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class FamousTeacherListActivity extends Activity implements View.OnClickListener ,ActivityMarker,IGroupItemBtnClickListener,IJoinClassListener{

	private final int stateIdle = 0;
	private final int stateBusy = 1;
	private final int stateDone = 2;
	private final int stateError = 3;
	private final int stateCancelled = 4;
	private final int stateExpired = 5;
	
	ExpandableListView teacherListView;
	List<CourseTeachePair> courseTeachePairs = null;
	FamousTeacherExpandableAdapter adapter = null;
	private Dialog loadingDialog = null;
	private Dialog requestDialog = null;
	/**
	 * Field initializers run on the activity instance, so context is this activity, and the casts
	 * in onItemBtnClickListener resolve to the same object.
	 */
	private Context context = this;
	String currentUserId;
	private boolean dataChanged = false;
	private TeacherDetail selectedTeacher = null;
	private List<TeacherDetail> selectedTeacherDetails = null;
	Handler handler = new FamousTeacherListHandler(this);
	
	private void initView() {
		teacherListView = (ExpandableListView) this.findViewById(R.id.elv_famous_teacher);
		teacherListView
				.setGroupIndicator(getResources().getDrawable(R.drawable.expand_list_indicator));
		// The null call replaces the drawable set just above, so groups show no indicator.
		teacherListView.setGroupIndicator(null);
		courseTeachePairs = new ArrayList<CourseTeachePair>();
		findViewById(R.id.btn_back).setOnClickListener(this);
		this.loadFamousTeachers();
		currentUserId = DatabaseHelper.getInstance(this).getLoginUserId();
	}

 	/**
 	 * A null or empty message does nothing. Otherwise any showing dialog is dismissed first, so
 	 * only one loading dialog is open at a time.
 	 */
 	private void showLoadingDialog(String message) {
 		if (!TextUtils.isEmpty(message)) {
 			dismissLoadingDialog();
 			loadingDialog = AppUtils.getInstance().showDialog(this, message);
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

 	/**
 	 * Same rule as showLoadingDialog, for the dialog that loadFamousTeachers, cancelAttention and
 	 * addAttention open.
 	 */
 	private void showRequestDialog(String message) {
 		if (!TextUtils.isEmpty(message)) {
 			dismissRequestDialog();
 			requestDialog = AppUtils.getInstance().createDialog(this, message);
 		}
 	}

 	final void dismissRequestDialog() {
 		if (requestDialog != null && requestDialog.isShowing()) {
 			requestDialog.dismiss();
 		}
 	}

 	/**
 	 * 加载名师
 	 */
 	private void loadFamousTeachers() {
 		showRequestDialog(getString(R.string.loading));
 		new Thread(new LoadTeacherListRunnable(this)).start();
 	}
	
	/**
	 * 重新加载名师名单  
	 */
	final void reloadTeachers() {
		// Unlike loadFamousTeachers, no dialog is shown before the refresh thread starts.
		new Thread(new RefreshTeacherListRunnable(this)).start();
	}

	/**
	 * 取消关注
	 * 
	 * @param teacherDetail
	 *            当前选中的名师信息
	 */
	public void cancelAttention(TeacherDetail teacherDetail) {
		showRequestDialog(getString(R.string.requesting));
		new Thread(new CancelFollowRunnable(this, teacherDetail)).start();
	}

	/**
	 * 增加关注
	 * 
	 * @param teacherDetail
	 *            当前选中的名师信息
	 */
	public void addAttention(TeacherDetail teacherDetail) {
		showRequestDialog(getString(R.string.requesting));
		new Thread(new FollowTeacherRunnable(this, teacherDetail)).start();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK is ignored, whatever its request code.
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {
		// Request code 100 only sets dataChanged, and only once the adapter exists; other codes
		// fall through.
		case 100:
			if (adapter != null) {
				dataChanged = true;
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		default:
			break;
		}

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_famous_teacher_layout);
		initView();
	}
	
	@Override
	protected void onDestroy() {
		// Both dialogs are dismissed before super.onDestroy, so none stays attached to the
		// finishing window.
		dismissLoadingDialog();
	    dismissRequestDialog();
		super.onDestroy();
	}
	
	/*
	 * 监听关注或不关注按钮点击事件
	 * @param v
	 * @param groupPosition
	 * @param childPosition
	 */
	@Override
	public void onItemBtnClickListener(View v, int groupPosition,
			int childPosition) {
		// groupPosition picks the course pair and childPosition the teacher within it; both must
		// be in range, or get throws.
		selectedTeacher = courseTeachePairs.get(groupPosition).getTeacherDetail(childPosition);
		String guid = courseTeachePairs.get(groupPosition).getCourse().getGUID();
		selectedTeacherDetails = courseTeachePairs.get(groupPosition).getmTeacherDetails();
		if(v.getId() == R.id.btn_cancel_attention){
			// isFlag picks the action: true cancels the follow and false adds one, so the same
			// button toggles.
			if (selectedTeacher.isFlag()) {
				((FamousTeacherListActivity)context).cancelAttention(selectedTeacher);
            } else {
            	((FamousTeacherListActivity)context).addAttention(selectedTeacher);
            } 
		}else if(v.getId() == R.id.btn_join_class){
			String teacherID = courseTeachePairs.get(groupPosition).getTeacherDetails().get(childPosition).getmUserID();
			// Stores this activity in JoinClassActivity's static resultListener before the launch.
			JoinClassActivity.setResultListener(this);
			Intent intent = new Intent(context,JoinClassActivity.class);
			// The teacher's user id and the course GUID travel as the extras teacherID and
			// bookGuid. startActivity is used, so no result comes back here.
			intent.putExtra("teacherID",teacherID);
			intent.putExtra("bookGuid",guid);
			this.startActivity(intent);
		}
	}

	@Override
	public void onJoinClassClickListener(View v, int groupPosition,
			int childPosition) {
		
	}

}
