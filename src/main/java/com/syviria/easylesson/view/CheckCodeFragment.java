/*
 * SMS verification-code screen for registration or password recovery. initViews disables the
 * submit button, starts a 60 s resend countdown, shows the host's phone number and registers
 * smsEventHandler with SMSSDK; bindListeners then hooks the buttons and the text watcher. Resend
 * restarts the countdown and requests a new code; submit sends the typed code for the same number.
 * SDK events reach onSmsResult through CheckCodeEventHandler and are posted to the UI thread as a
 * VerifyResultRunnable. onDestroyView cancels the countdown, and onDestroy closes the dialog and
 * unregisters the SDK handler.
 */
package com.syviria.easylesson.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.PasswordFindActivity;
import com.syviria.easylesson.activity.RegisterActivity;
import com.syviria.easylesson.util.AppUtils;

/**
 * 验证码页面（注册及找回密码）
 * 
 * 
 */
public class CheckCodeFragment extends Fragment implements TextWatcher,
		View.OnClickListener {
	/**
	 * Works inside RegisterActivity or PasswordFindActivity. The number checked is getAccount() or
	 * getPhone() of that host. Any other host shows no number and sends no request.
	 */
	private ResendCountDownTimer countDownTimer = null;

	// 注册按钮
	private Button registerButton = null;

	// 返回按钮
	private Button backButton = null;

	// 重新获取验证码
	TextView resendView = null;

	/**
	 * Set in onAttach before the super call; every host check and runOnUiThread call uses it.
	 */
	Activity activity = null;

	// 账号
	private TextView phoneView = null;

	// 验证码输入框
	private EditText codeInput = null;

	// 标题显示
	private TextView titleView = null;

	/**
	 * Set by showVerifyingDialog and closed in onDestroy.
	 */
	private Dialog progressDialog = null;
	/**
	 * Created once with the fragment, so the same instance is registered in initViews and
	 * unregistered in onDestroy.
	 */
	private EventHandler smsEventHandler = new CheckCodeEventHandler(this);

	/**
	 * Moves the SDK event code to the UI thread, whatever thread delivered it.
	 */
	final void onSmsResult(final int event, final Object data) {
		activity.runOnUiThread(new VerifyResultRunnable(this, event));
	}

	private void initViews(View view) {
		titleView = (TextView) view.findViewById(R.id.tv_title);
		registerButton = (Button) view
				.findViewById(R.id.btn_register_checkcode);
		backButton = (Button) view.findViewById(R.id.btn_checkcode_back);
		resendView = (TextView) view.findViewById(R.id.tv_checkcode_resend);
		phoneView = (TextView) view.findViewById(R.id.tv_check_code_phonenumber);
		codeInput = (EditText) view.findViewById(R.id.et_fill_checkcode);
		codeInput.requestFocus();
		// Submit starts disabled and dimmed to 0.4 alpha until afterTextChanged sees input.
		registerButton.setEnabled(false);
		registerButton.setAlpha(0.4f);
		// 60000 ms total with a 1000 ms tick, i.e. sixty one-second ticks.
		countDownTimer = new ResendCountDownTimer(this, 60000, 1000);
		countDownTimer.start();
		if (activity instanceof RegisterActivity) {
			phoneView.setText(((RegisterActivity) activity).getAccount());
		}
		if (activity instanceof PasswordFindActivity) {
			phoneView.setText(((PasswordFindActivity) activity).getPhone());
			titleView.setText("忘记密码");
		}
		// Registration comes last so SDK events can only arrive once the views exist.
		SMSSDK.registerEventHandler(smsEventHandler);
	}

	/**
	 * 显示手机验证提示框
	 * 
	 * @param msg
	 *            提示信息
	 */
	void showVerifyingDialog(final String msg) {
		// An empty or null message shows no dialog; both host types show the same dialog.
		if (!TextUtils.isEmpty(msg)) {
			if (activity instanceof RegisterActivity) {
				progressDialog = AppUtils.getInstance().showDialog(activity,
						msg);
			}
			if (activity instanceof PasswordFindActivity) {
				progressDialog = AppUtils.getInstance().showDialog(activity,
						msg);
			}
		}
	}

	private void bindListeners() {
		registerButton.setOnClickListener(this);
		resendView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		codeInput.addTextChangedListener(this);
	}

	/**
	 * dismiss验证对话框
	 */
	private void dismissDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 获取显示的验证手机号
	 */
	public void refreshPhoneNumber() {
		if (activity instanceof RegisterActivity) {
			phoneView.setText(((RegisterActivity) activity).getAccount());
		}
		if (activity instanceof PasswordFindActivity) {
			phoneView.setText(((PasswordFindActivity) activity).getPhone());
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Any non-empty text enables submit at 0.8 alpha; e.g. typing "1" enables it, and deleting
		// it disables it again at 0.4.
		String content = s.toString();
		if (TextUtils.isEmpty(content)) {
			registerButton.setEnabled(false);
			registerButton.setAlpha(0.4f);
		} else {
			registerButton.setEnabled(true);
			registerButton.setAlpha(0.8f);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_checkcode_back:// 返回按钮
			// Back returns the host to step 1 instead of popping a fragment.
			if (activity instanceof RegisterActivity) {
				((RegisterActivity) activity).showStep(1);
			}
			if (activity instanceof PasswordFindActivity) {
				((PasswordFindActivity) activity).showStep(1);
			}
			break;
		case R.id.tv_checkcode_resend:// 重新获取验证码
			// The countdown restarts before the new code is requested; 86 is passed as the country
			// code with the host's number.
			countDownTimer.start();
			if (activity instanceof RegisterActivity) {
				SMSSDK.getVerificationCode("86",
						((RegisterActivity) activity).getAccount());
			}
			if (activity instanceof PasswordFindActivity) {
				SMSSDK.getVerificationCode("86",
						((PasswordFindActivity) activity).getPhone());
			}
			break;
		case R.id.btn_register_checkcode:
			// Submits the typed code with the same country code and number that were used for the
			// request.
			if (activity instanceof RegisterActivity) {
				SMSSDK.submitVerificationCode("86",
						((RegisterActivity) activity).getAccount(), codeInput
								.getText().toString());
			}
			if (activity instanceof PasswordFindActivity) {
				SMSSDK.submitVerificationCode("86",
						((PasswordFindActivity) activity).getPhone(),
						codeInput.getText().toString());
			}
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_check_code_layout,
				container, false);
		initViews(view);
		bindListeners();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The countdown is cancelled with the view so its ticks stop once the view is gone.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		dismissDialog();
		// Undoes the registration made in initViews so the SDK no longer calls this fragment.
		SMSSDK.unregisterEventHandler(smsEventHandler);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
