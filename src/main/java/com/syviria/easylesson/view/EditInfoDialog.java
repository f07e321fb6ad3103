/*
 * Shows a non-cancelable dialog with one text field for editing a single value. Types 7 and 8 are
 * class edits; any other type is a user field. onCreate inflates the layout, fills the field with
 * the initial value and binds listeners, and InfoLengthWatcher keeps the text within 16 characters
 * while toggling the finish button. Pressing finish checks the network, shows a loading dialog and
 * starts InfoSaveTask or UserInfoUpdateTask on a new thread. Each task reports back through
 * EditInfoHandler with message 1 for success or 2 for failure, and the same handler delays showing
 * the soft keyboard by 500 ms.
 */
package com.syviria.easylesson.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ServiceClient;

/**
 * 修改用户信息
 */
public class EditInfoDialog extends Dialog implements android.view.View.OnClickListener {
	private String userId;
	/**
	 * Selects both the title in refreshTitle and the submit path in onClick: 8 goes to class type
	 * 3, 7 to class type 1, and anything else to a user info update.
	 */
	private int editType = 0;
	Context context = null;
	/**
	 * Time of the last accepted click, used to drop clicks that arrive within 400 ms of it.
	 */
	private long lastClickTime = 0L;
	private TextView titleView = null;
	EditText infoInput = null;
	Button clearButton = null;
	private Button backButton = null;
	Button finishButton = null;
	private Dialog progressDialog = null;
	/**
	 * Last accepted text, written by InfoLengthWatcher and put back when an edit pushes the text
	 * past 16 characters.
	 */
	String currentText = "";
	/**
	 * Upper length bound checked on submit, equal to the limit InfoLengthWatcher enforces while
	 * typing.
	 */
	private final int maxLength = 16;
	private String initialValue = null;
	/**
	 * Id of the edited object, handed to InfoSaveTask for class edits.
	 */
	private String targetId = null;
	/**
	 * Created lazily by focusAndShowKeyboard or hideKeyboard. ShowInfoKeyboardTask reads it, so it
	 * is set before that task is posted.
	 */
	InputMethodManager inputMethodManager = null;
	Handler handler;
	private com.syviria.easylesson.util.DatabaseHelper userManager = null;

	/**
	 * 
	 * @param context
	 * @param data
	 *            编辑初始化的数据
	 * @param id
	 *            修改对象的ID
	 * @param type
	 *            要修改的字段
	 */
	public EditInfoDialog(Context context, String data, String id, int type) {
		super(context, R.style.Model_Dialog_Transparent);
		this.context = null;
		lastClickTime = 0L;
		titleView = null;
		infoInput = null;
		clearButton = null;
		backButton = null;
		finishButton = null;
		progressDialog = null;
		currentText = "";
		userId = null;
		userManager = null;
		inputMethodManager = null;
		// The handler must exist before onCreate, because refreshTitle posts the keyboard task
		// through it.
		handler = new EditInfoHandler(this);
		this.context = context;
		editType = type;
		initialValue = data;
		targetId = id;
		getWindow().setWindowAnimations(R.style.Model_Dialog_Transparent);
		// Window features have to be requested before setContentView, which runs later in
		// onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Only the back button, the back key or a successful save close the dialog.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}

	/**
	 * setText fires InfoLengthWatcher, which disables finish and hides the clear button with GONE.
	 * The following line then leaves the button INVISIBLE.
	 */
	private void clearInput() {
		infoInput.setText("");
		clearButton.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Puts the cursor at the end of the text and focuses the field. It then posts the keyboard
	 * request 500 ms later through the handler.
	 */
	private void focusAndShowKeyboard(EditText input) {
		input.setFocusable(true);
		input.setFocusableInTouchMode(true);
		input.setSelection(input.getText().toString().length());
		if (!input.hasFocus()) {
			input.requestFocus();
		}
		if (inputMethodManager == null)
			inputMethodManager = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The TimerTask is used here only as a Runnable, so it runs on the handler's thread rather
		// than a Timer.
		handler.postDelayed(new ShowInfoKeyboardTask(this, input), 500L);
	}
	
	private void dismissLoading() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	/**
	 * 
	* @Title: showLoading
	* @Description: 显示请稍后提示
	* @param message
	 */
	private void showLoading(String message) {
		// Empty messages are ignored. Otherwise any loading or tip dialog still held in
		// progressDialog is closed before the new one replaces it.
		if (!TextUtils.isEmpty(message)) {
			dismissLoading();
			progressDialog = com.syviria.easylesson.util.AppUtils.getInstance()
					.createDialog(context, message);
		}
	}

	/**
	 * 
	* @Title: showTip
	* @Description: 显示提示信息
	* @param message
	 */
	void showTip(String message) {
		// Same replacement rule as showLoading, but builds a tip through AppUtils.showDialog
		// instead of createDialog.
		if (!TextUtils.isEmpty(message)) {
			dismissLoading();
			progressDialog = com.syviria.easylesson.util.AppUtils.getInstance()
					.showDialog(context, message);
		}
	}

	/**
	 * Runs before bindListeners, so filling in the initial value does not pass through
	 * InfoLengthWatcher.
	 */
	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_edit_title);
		infoInput = (EditText) findViewById(R.id.et_edit_my_info);
		clearButton = (Button) findViewById(R.id.btn_edit_my_info_del);
		finishButton = (Button) findViewById(R.id.btn_edit_my_info_finish);
		backButton = (Button) findViewById(R.id.btn_editnickname_back);
		infoInput.setText(initialValue);
		refreshTitle();
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		finishButton.setOnClickListener(this);
		infoInput.addTextChangedListener(new InfoLengthWatcher(this));
	}
	
	/**
	 * Does nothing once the dialog is closed, so a later call from EditInfoDismissTask after the
	 * user already left has no effect.
	 */
	final void dismissDialog() {
		if (isShowing())
			dismiss();
	}
	
	

	/**
	 * Hides the keyboard for whatever view has focus in the host; context has to be an Activity or
	 * the cast throws.
	 */
	private void hideKeyboard() {
		if (inputMethodManager == null)
			inputMethodManager = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (((Activity) context).getCurrentFocus() != null)
			inputMethodManager.hideSoftInputFromWindow(((Activity) context)
					.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 
	* @Title: submitChange
	* @Description: 提交修改
	* @param modifyId
	* @param type
	 */
	private void submitChange(String modifyId, int type) {
		// Without an active network only a tip is shown. Otherwise the loading dialog appears and
		// InfoSaveTask runs on a new thread, reporting through handler.
		if (ServiceClient.getInstance().getActiveNetwork(context) != null) {
			String message = context.getResources().getString(
					R.string.editing_message);
			showLoading(message);
			(new Thread(new InfoSaveTask(this, modifyId, type))).start();
			return;
		} else {
			String message = context.getResources().getString(
					R.string.network_error);
			showTip(message);
			return;
		}
	}
	
	/**
	 * Same network check as submitChange, but runs UserInfoUpdateTask with the user id in
	 * params[0] and the new text in params[1].
	 */
	private void submitUserInfo(String[] params, int type) {
		if (ServiceClient.getInstance().getActiveNetwork(context) != null) {
			String message = context.getResources().getString(
					R.string.editing_message);
			showLoading(message);
			(new Thread(new UserInfoUpdateTask(this, params, type))).start();
			return;
		} else {
			String message = context.getResources().getString(
					R.string.network_error);
			showTip(message);
			return;
		}
	}
	
	/**
	 * Focuses the field and requests the keyboard, then sets a fixed title for types 5 to 8. Any
	 * other type keeps the layout's title.
	 */
	public void refreshTitle() {
		focusAndShowKeyboard(infoInput);
		switch (editType) {

		case 5:
			titleView.setText("修改院系");
			break;

		case 6:
			titleView.setText("修改专业");
			break;

		case 7:
			titleView.setText("班名");
			break;

		case 8:
			titleView.setText("验证码");
			break;

		default:
			break;
		}
	}

	public void onClick(View v) {
		// For example, a second tap 250 ms after an accepted one is dropped.
		if (System.currentTimeMillis() - lastClickTime < 400L)
			return;
		lastClickTime = System.currentTimeMillis();
		if (v != null)
			switch (v.getId()) {
			case R.id.btn_edit_my_info_del:
				clearInput();
				break;

			case R.id.btn_editnickname_back:
				hideKeyboard();
				dismissDialog();
				break;

			case R.id.btn_edit_my_info_finish:
				switch (editType) {
				case 8:
					// Type 8 reaches InfoSaveTask as class edit type 3, and type 7 as type 1.
					submitChange(targetId, 3);
					break;

				case 7:
					submitChange(targetId, 1);
					break;

				default:
					// User fields must be 2 to 16 characters long: "a" only shows a tip, while
					// "ab" is sent.
					if (infoInput.length() < 2) {
						showTip("昵称长度至少为2个字符");
					} else if (infoInput.length() > maxLength) {
						showTip("昵称长度至多为18个字符");
					} else {
						// The logged-in user id comes from the local database and is sent along
						// with the text.
						userManager = DatabaseHelper.getInstance(context);
						userId = userManager.getLoginUserId();
						// 保存到服务器
						submitUserInfo(new String[]{userId, infoInput.getText().toString()}, editType);
					}
					break;
				}

				break;
			}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Content must be set before initViews looks up the views, and the views must exist before
		// bindListeners attaches to them.
		setContentView(R.layout.fragment_edit_nick_name);
		initViews();
		bindListeners();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the dialog without hiding the keyboard, unlike the back button.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			dismissDialog();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
