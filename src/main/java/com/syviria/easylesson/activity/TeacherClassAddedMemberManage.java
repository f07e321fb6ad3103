/*
 * Manages the members of one class, given by the classID and className extras. loadMembers fetches
 * the members over Volley. Tapping a row toggles a student in selectedMembers. The approve and
 * reject buttons confirm through a ConfirmDialog whose listener does the work, and the outcome
 * comes back through onProgress or onError, which post message 1 or 2 to the handler and show a
 * short message. Quitting goes through QuitClassConfirmListener to quitClass.
 */
package com.syviria.easylesson.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.adapter.ClassMemberAdapter;
import com.syviria.easylesson.model.IDialogCtrlListener;
import com.syviria.easylesson.model.TeacherClassMember;
import com.syviria.easylesson.util.BaseRequest;
import com.syviria.easylesson.util.CipherUtil;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ProgressCallback;
import com.syviria.easylesson.util.ServiceClient;
import com.syviria.easylesson.util.VolleyManager;
import com.syviria.easylesson.view.ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.kobjects.base64.Base64;

/**
 * Members of a class the teacher has joined. Pending students ("S") can be approved or rejected
 * (setComment), and the teacher can quit the class.
 */
public class TeacherClassAddedMemberManage extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, ProgressCallback {

	/**
	 * Comes from the classID extra and is sent with every request.
	 */
	String classId;
	private String className;
	String userId;
	/**
	 * members holds the rows. selectedMembers holds the checked ones in tap order, as the same
	 * objects that are in members.
	 */
	ArrayList<TeacherClassMember> members = null, selectedMembers = null;
	/**
	 * Replaced by an empty buffer on each approve or reject click, before the confirm dialog
	 * opens.
	 */
	StringBuffer selectedIds = null;
	ClassMemberAdapter adapter = null;
	ListView listView = null;
	Dialog dialog = null;
	private long lastClickTime = 0;
	/**
	 * onProgress posts 1 and onError posts 2. onDestroy empties its queue.
	 */
	private Handler handler = new TeacherClassMemberManageHandler(this);

	/** A dialog that stays until dismissed. */
	final void showWaitingDialog(int resId) {
		// Uses runOnUiThread, so it can be called from network callbacks as well as from clicks.
		runOnUiThread(new ShowMemberDialogRunnable(this, resId));
	}

	/** A message shown for a moment. */
	final void showToast(int resId) {
		runOnUiThread(new ShowMemberProgressRunnable(this, resId));
	}

	final void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	private void initViews() {
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_approve).setOnClickListener(this);
		findViewById(R.id.btn_reject).setOnClickListener(this);
		findViewById(R.id.exit_class).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText(className);
		listView = (ListView) findViewById(R.id.lv_memeber_list);
		listView.setOnItemClickListener(this);
		// These lists start empty, and the selection lists are reset only by a new screen.
		members = new ArrayList<TeacherClassMember>();
		selectedMembers = new ArrayList<TeacherClassMember>();
		selectedIds = new StringBuffer();
		userId = DatabaseHelper.getInstance(this).getLoginUserId();
	}

	private void loadMembers() {
		showWaitingDialog(R.string.loading_message);
		// Without a network no request is sent, and the network error message is shown.
		if (ServiceClient.getInstance().getActiveNetwork(this) != null) {
			BaseRequest req = new BaseRequest(0,
					"http://api.example/Api/Class/GetClassMemberByClassID/?classID="
					+ Uri.encode(Base64.encode(CipherUtil.encrypt(classId, true))), null,
					new TeacherClassMembersResponseListener(this),
					new TeacherClassMembersErrorListener(this));
			VolleyManager.getInstance().getRequestQueue().add(req);
		} else {
			showToast(R.string.network_error);
		}
	}

	/**
	 * Leaves the class; TeacherClassAddedActionListener closes the screen with RESULT_OK.
	 */
	final void quitClass() {
		showWaitingDialog(R.string.waiting_message);
		if (ServiceClient.getInstance().getActiveNetwork(this) != null) {
			// Both ids go through the same chain as the member request: encrypted, then
			// Base64-encoded, then URI-encoded.
			BaseRequest req = new BaseRequest(0,
					"http://api.example/Api/Class/DeleteFromClass/?userID="
					+ Uri.encode(Base64.encode(CipherUtil.encrypt(userId, true))) + "&classId="
					+ Uri.encode(Base64.encode(CipherUtil.encrypt(classId, true))), null,
					new TeacherClassAddedActionListener(this),
					new TeacherClassMemberManageErrorListener(this));
			VolleyManager.getInstance().getRequestQueue().add(req);
		} else {
			showToast(R.string.network_error);
		}
	}

	private void showConfirmDialog(int tipRes, IDialogCtrlListener listener) {
		ConfirmDialog confirmDialog = new ConfirmDialog(this);
		confirmDialog.show();
		confirmDialog.setTip(tipRes);
		confirmDialog.setListener(listener);
	}

	/**
	 * A success reported through ProgressCallback posts message 1 and shows set_completed.
	 */
	@Override
	public void onProgress(int commentType) {
		if (handler != null) {
			handler.sendEmptyMessage(1);
		}
		showToast(R.string.set_completed);
	}

	/**
	 * A failure posts message 2 and shows set_failed.
	 */
	@Override
	public void onError(String errorMessage) {
		if (handler != null) {
			handler.sendEmptyMessage(2);
		}
		showToast(R.string.set_failed);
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
		} else if (v.getId() == R.id.btn_approve || v.getId() == R.id.btn_reject) {
			// selectedIds is reset on every action.
			selectedIds = new StringBuffer();
			// Nothing is sent while no row is checked. Only a prompt to choose a member appears.
			if (selectedMembers.size() == 0) {
				showToast(R.string.choose_member);
			} else if (v.getId() == R.id.btn_approve) {
				showConfirmDialog(R.string.tip_approve_member, new ApproveMembersDialogListener(this));
			} else {
				showConfirmDialog(R.string.tip_reject_member, new RejectMembersDialogListener(this));
			}
		} else if (v.getId() == R.id.exit_class) {
			// Quitting does not depend on the current selection.
			showConfirmDialog(R.string.tip_quit_class, new QuitClassConfirmListener(this));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int location, long id) {
		// Tapping a row again undoes its selection. Teachers ("CT", "T") cannot be selected.
		TeacherClassMember member = members.get(location);
		if (!"CT".equals(member.getState()) && !"T".equals(member.getState())) {
			if (member.getIsChecked() == 0) {
				member.setIsChecked(1);
				// selectedMembers gets the same object as members, so removing it later finds this
				// entry.
				selectedMembers.add(member);
			} else {
				member.setIsChecked(0);
				selectedMembers.remove(member);
			}
			// Redraws the rows so their check state matches isChecked.
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_class_member_layout);
		Intent intent = getIntent();
		// TeacherClassAdded and TeacherClassAll both send these two keys.
		classId = intent.getStringExtra("classID");
		className = intent.getStringExtra("className");
		initViews();
		loadMembers();
	}

	@Override
	protected void onDestroy() {
		dismissDialog();
		// Drops messages still queued, so none is handled after the activity is gone.
		handler.removeCallbacksAndMessages(null);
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
