/*
 * Collects a phone number and password, checks the number against a pattern, and then hands the
 * phone, password and stored user token to a background runnable. Before that it checks for a
 * network and shows a loading dialog. onCreate builds the views and then binds listeners, and
 * onStart refills both fields from the account stored by DatabaseHelper each time the screen
 * becomes visible. The clear buttons beside each field follow focus and content, and all clicks
 * share one 400 ms debounce. The on-screen back button, the hardware back key and an incoming
 * intent with the "finish" extra each close the screen in their own way.
 */
package com.syviria.easylesson.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.model.User;
import com.syviria.easylesson.util.AppHelper;
import com.syviria.easylesson.util.AppUtils;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ServiceClient;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Pattern;

/**
 * 登录界面
 */
public class LoginActivity extends Activity implements View.OnClickListener, View.OnFocusChangeListener {
	
	Button clearPhoneButton = null;
	Button clearPasswordButton = null;
	EditText phoneInput = null;
	EditText passwordInput = null;
	private TextView forgetPasswordView = null;
	private TextView registerAccountView = null;
	private Pattern phonePattern = null;
	Button loginButton = null;
	private Button backButton = null;
	int inputFlags = 0;
	static final int FLAG_PHONE = 1;
	static final int FLAG_PASSWORD = 2;
	/**
	 * FLAG_ALL equals FLAG_PHONE | FLAG_PASSWORD (1 | 2 = 3), so the three constants work as bit
	 * values.
	 */
	static final int FLAG_ALL = 3;
	private Dialog loadingDialog = null;
	private Dialog messageDialog = null;
	private long lastClickTime = 0;
	User user = null;
	/**
	 * Read from the "fromAR" extra in initViews; it decides whether the on-screen back button just
	 * finishes or opens MenuActivity.
	 */
	boolean openedFromAr = false;
    
	/**
	 * Built with a reference to this activity; fields declared without private, such as this
	 * handler, loginButton and user, are reachable from other classes in this package.
	 */
	Handler handler = new LoginHandler(this);

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.et_login_phonenumber:
			// Reads the field's current text, so the clear button matches the content at the
			// moment focus changes.
			updateClearButton(hasFocus , phoneInput.getText().toString() , clearPhoneButton);
			break;
		case R.id.et_login_password:
			updateClearButton(hasFocus , passwordInput.getText().toString() , clearPasswordButton);
			break;
		default:
			break;
		}
	}
	/**
	 * 清除内容位置按钮的状态更新
	 */
	private void updateClearButton(boolean hasFocus , String content , Button clearButton){
		// The clear button shows only when its field has focus and holds text; losing focus or an
		// empty field hides it with GONE, so it takes no layout space.
		if(hasFocus && !TextUtils.isEmpty(content)){
			clearButton.setVisibility(View.VISIBLE);
		}
		else {
			clearButton.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The parameters shadow the fields of the same names, so one method serves both the phone and
	 * the password field; hiding the button right away keeps it from showing beside an empty
	 * field.
	 */
	private void clearInput(EditText phoneInput ,Button clearPhoneButton ){
		phoneInput.setText("");
		clearPhoneButton.setVisibility(View.GONE);
	}

	final void dismissLoading() {
			// Does nothing when no loading dialog was created or it is already closed.
			if(loadingDialog != null && loadingDialog.isShowing()){
				loadingDialog.dismiss();
			}
	}
	/**
	 * 跳转到菜单界面
	 */
	final void goToMenu() {
		Intent i = new Intent();
		i.setClass(LoginActivity.this, MenuActivity.class);
		startActivity(i);
        finish();
	}
	public void dismissMessage(){
		if(messageDialog != null && messageDialog.isShowing()){
			messageDialog.dismiss();
		}
	}

	public void showMessage(String message){
		// Null or empty messages show nothing; each shown message replaces the reference in
		// messageDialog, so dismissMessage can close only the latest one.
		if(!TextUtils.isEmpty(message)){
			messageDialog = AppUtils.getInstance().showDialog(this , message);
		}
	}
	
	private void startLogin(String[] params) {
		// Without an active network the user sees the network error and no thread starts. The
		// params array holds phone, password and token in that order, as built in onClick, and the
		// request runs on a new thread while the loading dialog shows.
		if (ServiceClient.getInstance().getActiveNetwork(this) != null) {
			showLoading(getString(R.string.logining_message));
			new Thread(new LoginRequestRunnable(LoginActivity.this,params)).start();
		} else {
			showMessage(getString(R.string.network_error));
		}
	}
	
	@Override
	public void onClick(View v) {
		// Clicks less than 400 ms after the last accepted click are dropped: with lastClickTime at
		// 1000, a click at 1300 gives 300 and returns, while one at 1450 gives 450 and proceeds.
		// Only accepted clicks move lastClickTime.
		if(System.currentTimeMillis() - lastClickTime < 400){
			return ;
		}
		lastClickTime = System.currentTimeMillis();
		if(v != null){
			switch (v.getId()) {
			case R.id.btn_login_back:
				if (this.openedFromAr) {
					finish();
				} else {
					goToMenu();
				}
				break;
			case R.id.btn_login_del1:
				clearInput(phoneInput , clearPhoneButton);
				break;
			case R.id.btn_login_del2:
				clearInput(passwordInput , clearPasswordButton);
				break;
			case R.id.btn_login://登录
				// matches() needs the whole text to fit the pattern, so "13812345678" (11
				// characters) passes and "1381234567" (10) fails; a failed number shows an error
				// and clears only the phone field, keeping the password.
				if(phonePattern.matcher(phoneInput.getText().toString()).matches()){
					startLogin(new String[] { phoneInput.getText().toString(), passwordInput.getText().toString(), AppHelper.getInstance().getUserToken(LoginActivity.this) });
				} else {
					showMessage("手机号码格式错误");
					clearInput(phoneInput , clearPhoneButton);
				}
				break;
			case R.id.tv_login_register_account://注册账号
				Intent i = new Intent(LoginActivity.this, RegisterActivity.class);
				startActivityForResult(i, 0);
				break;
			case R.id.tv_login_forget_password://忘记密码
				startActivity(new Intent(LoginActivity.this, PasswordFindActivity.class));
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * 初始化相关View
	 */
	private void initViews(){
		// Read here because initViews runs from onCreate; onNewIntent replaces the intent later
		// but does not read this flag again.
		openedFromAr = getIntent().getBooleanExtra("fromAR", false);
		phoneInput = (EditText) findViewById(R.id.et_login_phonenumber);
		passwordInput = (EditText) findViewById(R.id.et_login_password);
		clearPhoneButton = (Button) findViewById(R.id.btn_login_del1);
		clearPasswordButton = (Button) findViewById(R.id.btn_login_del2);
		loginButton = (Button) findViewById(R.id.btn_login);
		backButton = (Button) findViewById(R.id.btn_login_back);
		forgetPasswordView = (TextView) findViewById(R.id.tv_login_forget_password);
		registerAccountView = (TextView) findViewById(R.id.tv_login_register_account);
		// setFlags replaces every paint flag with the underline flag, so anti-aliasing has to be
		// switched back on in the next line; onStart repeats both steps.
		forgetPasswordView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG ); 
		forgetPasswordView.getPaint().setAntiAlias(true);
		registerAccountView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG ); 
		registerAccountView.getPaint().setAntiAlias(true);
		phonePattern = Pattern.compile("1[2|3|4|5|6|7|8|9][0-9]{9}");
        // The button starts disabled and at 40% opacity.
        loginButton.setEnabled(false);
        loginButton.setAlpha(0.4f);
	}
	private void showLoading(String message) {
		if(!TextUtils.isEmpty(message)){
			// Any earlier loading dialog is closed first, so the field never loses track of one
			// still on screen.
			dismissLoading();
			loadingDialog = AppUtils.getInstance().createDialog(this, message);
		}
	}

	void performLogin(String[] params) {
		// Unlike startLogin, a missing network here returns silently, with no message and no
		// loading dialog.
		if(ServiceClient.getInstance().getActiveNetwork(this) != null){
			new Thread(new LoginResultRunnable(LoginActivity.this, params)).start();
		}
	}
	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		clearPhoneButton.setOnClickListener(this);
		clearPasswordButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		forgetPasswordView.setOnClickListener(this);
		registerAccountView.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		
		// Each field gets its own watcher, tagged 1 for phone and 2 for password, the same values
		// as FLAG_PHONE and FLAG_PASSWORD.
		phoneInput.addTextChangedListener(new LoginInputWatcher(this, 1));
		passwordInput.addTextChangedListener(new LoginInputWatcher(this, 2));
		phoneInput.setOnFocusChangeListener(this);
		passwordInput.setOnFocusChangeListener(this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_layout);
		// initViews must run before bindListeners, which calls methods on the views it finds.
		initViews();
		bindListeners();
	}
	@Override
	protected void onDestroy() {
		// Both dialogs are closed before super.onDestroy, so neither outlives the activity's
		// window.
		dismissLoading();
		dismissMessage();
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key always opens MenuActivity and finishes, without the openedFromAr
		// check made by the on-screen back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i = new Intent(LoginActivity.this, MenuActivity.class);
			startActivity(i);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this intent. When "finish" is set, the
		// activity finishes and System.exit(0) ends the whole process.
		setIntent(intent);
		if (intent.getBooleanExtra("finish", false)) {
			this.finish();
			System.exit(0);
		}
	}
	@Override
	protected void onPause() {
		// Pairs the analytics agent's pause and resume calls with this activity's lifecycle.
		MobclickAgent.onPause(this);
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}
	@Override
	protected void onStart() {
		super.onStart();
		forgetPasswordView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG ); 
		forgetPasswordView.getPaint().setAntiAlias(true);
		registerAccountView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG ); 
		registerAccountView.getPaint().setAntiAlias(true);
		// Runs on every start, so coming back from registration or password recovery replaces
		// whatever was typed with the stored values. Index 0 is the phone and 1 the password, and
		// a null result empties both fields.
		String[] userData = DatabaseHelper.getInstance(LoginActivity.this).getLoginAccountAndPsw();
		if (userData == null) {
			this.phoneInput.setText("");
			this.passwordInput.setText("");
		} else {
			this.phoneInput.setText(userData[0]);
			this.passwordInput.setText(userData[1]);
		}
	}
	
}
