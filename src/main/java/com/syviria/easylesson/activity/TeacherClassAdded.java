/*
 * Lists the classes the teacher has joined, each row opening TeacherClassAddedMemberManage.
 * loadClasses empties the list, shows a loading dialog and queues a Volley request carrying the
 * login user id. TeacherClassAddedResponseListener and TeacherClassAddedErrorListener get a
 * reference to this activity to handle the answer. Joining from TeacherClassAll or quitting from
 * the member screen comes back as RESULT_OK, which reloads the list through the same path.
 */
package com.syviria.easylesson.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.adapter.TeacherClassAddedAdapter;
import com.syviria.easylesson.model.TeacherClass;
import com.syviria.easylesson.util.AppUtils;
import com.syviria.easylesson.util.BaseRequest;
import com.syviria.easylesson.util.CipherUtil;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ServiceClient;
import com.syviria.easylesson.util.VolleyManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.kobjects.base64.Base64;

/**
 * The classes a teacher has joined (or created) at the school. Tapping one opens its members;
 * the "all classes" button lists every class of the school to join more.
 */
public class TeacherClassAdded extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * One list object for the life of the screen. loadClasses empties it in place, and onItemClick
	 * uses row positions as indexes into it.
	 */
	List<TeacherClass> classes = null;
	/**
	 * Can still be null during the first load, which loadClasses allows for.
	 */
	TeacherClassAddedAdapter adapter = null;
	ListView listView = null;
	private View emptyView = null;
	private Dialog loadingDialog = null;
	private String userId = null;
	private long lastClickTime = 0;

	private void initViews() {
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_class_all).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.lv_class_added);
		emptyView = findViewById(R.id.ll_no_class);
		listView.setOnItemClickListener(this);
		userId = DatabaseHelper.getInstance(this).getLoginUserId();
		// Made once here so that the response listener and the adapter can keep working on the
		// same object.
		classes = new ArrayList<TeacherClass>();
	}

	/**
	 * The response listener appends to classes, so the list is emptied before each request.
	 */
	private void loadClasses() {
		classes.clear();
		if (adapter != null) {
			// Notifying right after the clear keeps the list view in step with the now empty data.
			adapter.notifyDataSetChanged();
		}
		// Closes any earlier dialog first, so repeated reloads do not stack dialogs.
		dismissLoading();
		loadingDialog = AppUtils.getInstance().createDialog(this, getString(R.string.loading_message));
		// Without an active network no request is sent. The loading dialog is replaced by a
		// network error message.
		if (ServiceClient.getInstance().getActiveNetwork(this) != null) {
			// The user id is encrypted, Base64-encoded and then URI-encoded, because Base64 output
			// can contain '+', '/' and '=', which are not safe in a query value.
			BaseRequest req = new BaseRequest(0,
					"http://api.example/Api/Class/GetAllClassOfSchoolByUserID/?userID="
					+ Uri.encode(Base64.encode(CipherUtil.encrypt(userId, true))), null,
					new TeacherClassAddedResponseListener(this),
					new TeacherClassAddedErrorListener(this));
			VolleyManager.getInstance().getRequestQueue().add(req);
		} else {
			// The loading dialog created above has to be closed before the error dialog takes its
			// place.
			dismissLoading();
			loadingDialog = AppUtils.getInstance().showDialog(this, getString(R.string.network_error));
		}
	}

	final void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	final void setEmptyVisibility(int visibility) {
		emptyView.setVisibility(visibility);
	}

	final void setListVisibility(int visibility) {
		listView.setVisibility(visibility);
	}

	@Override
	public void onClick(View v) {
		// ignore clicks within 500 ms of the previous one
		if (System.currentTimeMillis() - lastClickTime < 500) {
			return;
		}
		lastClickTime = System.currentTimeMillis();
		if (v.getId() == R.id.btn_back) {
			finish();
		} else if (v.getId() == R.id.btn_class_all) {
			// Request code 0. TeacherClassAll finishes with RESULT_OK after a class is joined or
			// quit.
			startActivityForResult(new Intent(this, TeacherClassAll.class), 0);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is used directly as an index, so classes must hold the same rows the
		// adapter shows.
		TeacherClass teacherClass = classes.get(position);
		Intent intent = new Intent(this, TeacherClassAddedMemberManage.class);
		intent.putExtra("classID", teacherClass.getClassID());
		intent.putExtra("className", teacherClass.getClassName());
		// Request code 1. The member screen returns RESULT_OK after the teacher quits the class.
		startActivityForResult(intent, 1);
	}

	/**
	 * RESULT_OK means a class was joined (request 0) or quit (request 1): the list is reloaded.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			loadClasses();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_class_added_layout);
		initViews();
		loadClasses();
	}

	@Override
	protected void onDestroy() {
		// A dialog still showing when the activity is destroyed would leak its window.
		dismissLoading();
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
