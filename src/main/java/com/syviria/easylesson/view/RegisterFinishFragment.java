/*
 * Collects a new password twice and, once it passes the length, match and network checks, starts a
 * background request with this fragment. The handler created with the fragment receives the
 * answer. The host activity, stored in onAttach before onCreateView runs, decides the page title
 * and where the back button leads. At most one progress or message dialog is held at a time: each
 * new one first dismisses the last.
 */
package com.syviria.easylesson.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.PasswordFindActivity;
import com.syviria.easylesson.activity.RegisterActivity;
import com.syviria.easylesson.util.AppUtils;
import com.syviria.easylesson.util.ServiceClient;

/**
 * 设置密码页面（注册及找回密码的最后一步）<br>
 * Inside RegisterActivity the password completes the registration; inside PasswordFindActivity
 * it becomes the new password of the number given on step 1.
 */
public class RegisterFinishFragment extends Fragment implements View.OnClickListener {

	/**
	 * Set in onAttach, which runs before onCreateView, so initViews can already test its type for
	 * the title.
	 */
	Activity activity = null;

	// 密码输入框
	EditText passwordEdit = null;

	// 确认密码输入框
	private EditText confirmEdit = null;

	// 确认按钮
	Button confirmButton = null;

	// 返回按钮
	private Button backButton = null;

	/**
	 * 输入状态：1-密码已输入 2-确认密码已输入，3时两者都已输入
	 */
	int inputFlags = 0;

	/**
	 * Holds the single current dialog; showMessage and submit dismiss the previous one before
	 * storing a new one, and onDestroy dismisses whatever is left.
	 */
	private Dialog progressDialog = null;

	/**
	 * Time of the last accepted click, used by the 400 ms debounce in onClick.
	 */
	private long lastClickTime = 0;

	Handler handler = new RegisterFinishHandler(this);

	private void initViews(View view) {
		TextView titleView = (TextView) view.findViewById(R.id.tv_title);
		passwordEdit = (EditText) view.findViewById(R.id.et_newpassword);
		confirmEdit = (EditText) view.findViewById(R.id.et_confirmpassword);
		confirmButton = (Button) view.findViewById(R.id.btn_confirm);
		backButton = (Button) view.findViewById(R.id.btn_back);
		if (activity instanceof PasswordFindActivity) {
			titleView.setText("忘记密码");
		}
		// Submit stays disabled until both fields hold text; the watchers switch it.
		confirmButton.setEnabled(false);
		confirmButton.setAlpha(0.4f);
		// Each watcher gets this fragment and its own value, 1 for the password field and 2 for
		// the confirmation, matching the bits of inputFlags.
		passwordEdit.addTextChangedListener(new RegisterFinishTextWatcher(this, 1));
		confirmEdit.addTextChangedListener(new RegisterFinishTextWatcher(this, 2));
		confirmButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	/**
	 * 密码随全部参数一起由ServiceClient加密发送，本地保存的也是原文（登录页用它回填）
	 */
	String encodePassword(EditText edit) {
		// Returns the typed text unchanged; nothing is hashed here.
		return edit.getText().toString();
	}

	final void dismissDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	final void enableSubmit() {
		confirmButton.setEnabled(true);
		// An alpha of 0.8 marks the enabled state, against 0.4 for disabled in initViews and
		// submit.
		confirmButton.setAlpha(0.8f);
	}

	void showMessage(String message) {
		// Null or empty messages are ignored, so any dialog already showing stays.
		if (!TextUtils.isEmpty(message)) {
			dismissDialog();
			progressDialog = AppUtils.getInstance().showDialog(activity, message);
		}
	}

	private void submit() {
		String password = passwordEdit.getText().toString();
		// The checks run in order and only the first failure is reported; a 5-character password
		// reports its length even when the confirmation differs too.
		if (password.length() < 6) {
			showMessage("密码的长度至少为6个字符");
		} else if (password.length() > 24) {
			showMessage("密码的长度至多为24个字符");
		} else if (!password.equals(confirmEdit.getText().toString())) {
			showMessage("两次输入的密码不相同");
		} else if (ServiceClient.getInstance().getActiveNetwork(activity) == null) {
			showMessage(getString(R.string.network_error));
		} else {
			// Submit is disabled until the handler has the answer.
			confirmButton.setEnabled(false);
			confirmButton.setAlpha(0.4f);
			dismissDialog();
			progressDialog = AppUtils.getInstance().createDialog(activity,
					getString(R.string.waiting_message));
			new Thread(new RegisterFinishRequestRunnable(this)).start();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public void onClick(View v) {
		// Clicks within 400 ms of the last accepted one are dropped; only accepted clicks move
		// lastClickTime, so after 1000 ms a click at 1300 is ignored and one at 1500 is taken.
		if (System.currentTimeMillis() - lastClickTime < 400) {
			return;
		}
		lastClickTime = System.currentTimeMillis();
		switch (v.getId()) {
		case R.id.btn_back:// 返回上一步
			// Both known hosts return to step 2; any other host makes the back button do nothing.
			if (activity instanceof RegisterActivity) {
				((RegisterActivity) activity).showStep(2);
			}
			if (activity instanceof PasswordFindActivity) {
				((PasswordFindActivity) activity).showStep(2);
			}
			break;
		case R.id.btn_confirm:
			submit();
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_register_finish_layout,
				container, false);
		initViews(view);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		dismissDialog();
	}
}
