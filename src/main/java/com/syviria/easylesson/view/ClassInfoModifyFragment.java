/*
 * onCreateView reads the arguments and fills the field. The finish button closes when nothing
 * changed, rejects values under two characters, and otherwise sends the change through
 * ApiClient.modifyClass with this as the callback. On success the change is stored by type in the
 * database. One second later a handler message passes it to the detail screen, found by tag, and
 * pops this screen. The back button asks through ConfirmDialog only when the text differs from the
 * starting value.
 */
package com.syviria.easylesson.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.model.ClassInfo;
import com.syviria.easylesson.util.ApiClient;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.SimpleCallback;

/**
 * Changes one field of a class: type 1 is the name, type 3 the invite password. The arguments
 * carry "userID", "classID", "type" and the current "value". After a change is saved, the detail
 * screen shows it and this screen closes.
 */
public class ClassInfoModifyFragment extends Fragment implements View.OnClickListener,
		SimpleCallback {

	// === constants ===

	/** Sent one second after the change has been saved. */
	private final int MSG_MODIFY_DONE = 1;

	// === properties ===

	Activity activity = null;
	Dialog loadingDialog = null;
	private EditText infoInput = null;
	private String userId = null;
	private String classId = null;
	private int type = 1;
	private String initialValue = null;
	/**
	 * Built only when a change is sent; onSuccess stores it and handleMessage passes it on, so
	 * both depend on that order.
	 */
	private ClassInfo classInfo = null;
	private ClassInfoModifyHandler handler = null;
	private long lastClickTime = 0;

	// === overrides ===

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		handler = new ClassInfoModifyHandler(this);
		View view = inflater.inflate(R.layout.fragment_edit_nick_name, container, false);
		Bundle args = getArguments();
		userId = args.getString("userID");
		classId = args.getString("classID");
		type = args.getInt("type");
		initialValue = args.getString("value");

		TextView titleView = (TextView) view.findViewById(R.id.tv_edit_title);
		// Type 1 shows one title and every other type the other.
		titleView.setText(type == 1 ? "班名" : "验证码");
		infoInput = (EditText) view.findViewById(R.id.et_edit_my_info);
		infoInput.setText(initialValue);
		view.findViewById(R.id.btn_edit_my_info_del).setOnClickListener(this);
		view.findViewById(R.id.btn_edit_my_info_finish).setOnClickListener(this);
		view.findViewById(R.id.btn_editnickname_back).setOnClickListener(this);
		return view;
	}

	@Override
	public void onDestroyView() {
		dismissLoading();
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		if (System.currentTimeMillis() - lastClickTime < 400) {
			return;
		}
		lastClickTime = System.currentTimeMillis();
		// Read once before the switch, so every branch works on the text as it was at the click.
		String value = infoInput.getText().toString();
		switch (v.getId()) {
		case R.id.btn_edit_my_info_del:
			infoInput.setText("");
			break;
		case R.id.btn_editnickname_back:
			// Leaving with an unsaved change asks first; ClassInfoModifyListener leaves on confirm.
			if (value.equals(initialValue)) {
				getFragmentManager().popBackStack();
			} else {
				ConfirmDialog confirmDialog = new ConfirmDialog(activity);
				confirmDialog.show();
				((TextView) confirmDialog.findViewById(R.id.txt_tip)).setText("放弃本次修改吗？");
				confirmDialog.setListener(new ClassInfoModifyListener(this));
			}
			break;
		case R.id.btn_edit_my_info_finish:
			// The unchanged check comes first, so an unchanged value shorter than two characters
			// still just closes.
			if (value.equals(initialValue)) {
				getFragmentManager().popBackStack();
			} else if (value.length() < 2) {
				showMessage(R.string.tip_word_limit);
			} else {
				classInfo = new ClassInfo();
				// The same value fills both fields, so updateClassInfoByType and updateClassInfo
				// read whichever field the type selects.
				classInfo.setClassName(value);
				classInfo.setInvitePsw(value);
				showLoading(R.string.loading_modify);
				ApiClient.getInstance().modifyClass(userId, classId, type, value, this);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess() {
		if (activity == null && !isAdded()) {
			return;
		}
		showMessage(R.string.modify_completed);
		// Stored only after the server accepts; the detail screen is updated later, in
		// handleMessage.
		DatabaseHelper.getInstance(activity).updateClassInfoByType(userId, classId, type, classInfo);
		if (handler != null) {
			// The close waits one second and is dropped if the view is destroyed first.
			handler.sendEmptyMessageDelayed(MSG_MODIFY_DONE, 1000);
		}
	}

	@Override
	public void onFailure(String failureReason) {
		if (activity == null) {
			return;
		}
		showMessage(R.string.modify_failed);
	}

	// === methods ===

	public static ClassInfoModifyFragment newInstance(Bundle args) {
		ClassInfoModifyFragment classInfoModifyFragment = new ClassInfoModifyFragment();
		classInfoModifyFragment.setArguments(args);
		return classInfoModifyFragment;
	}

	final void handleMessage(Message msg) {
		if (msg.what == MSG_MODIFY_DONE) {
			dismissLoading();
			// If no detail screen has that tag, the change lives only in the database and this
			// screen still closes.
			ClassDetailFragment classDetailFragment = (ClassDetailFragment) getFragmentManager()
					.findFragmentByTag("FRAGMENT_TAG_CLASS_DETAIL");
			if (classDetailFragment != null) {
				classDetailFragment.updateClassInfo(type, classInfo);
			}
			getFragmentManager().popBackStack();
		}
	}

	final void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	private void showLoading(int resId) {
		activity.runOnUiThread(new ClassInfoModifyAltQueryRunnable(this, resId));
	}

	private void showMessage(int resId) {
		activity.runOnUiThread(new ClassInfoModifyQueryRunnable(this, resId));
	}
}
