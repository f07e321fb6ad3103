/*
 * Lets the user bind an account with a username and password. The submit button stays disabled
 * until the RequiredFieldWatcher instances, tagged 1 and 2, enable it. Submit shows a loading
 * dialog and runs BindRequestRunnable on a new thread with the account, the password and the user
 * token. BindResultHandler holds this activity. The package-visible helpers save the authorized
 * user, show messages, open the store book passed in by the caller, or close the page. Both
 * dialogs are dismissed in onDestroy.
 */
package com.syviria.easylesson.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.syviria.easylesson.R;
import com.syviria.easylesson.model.AuthUser;
import com.syviria.easylesson.model.Book;
import com.syviria.easylesson.model.StoreBook;
import com.syviria.easylesson.model.User;
import com.syviria.easylesson.util.AppHelper;
import com.syviria.easylesson.util.AppUtils;
import com.syviria.easylesson.util.DatabaseHelper;

import java.util.regex.Pattern;

public class EcnuAccountBindActivity extends Activity implements View.OnClickListener{

	private EditText accountInput = null; // 账户名
	
	private EditText pswInput = null; // 密码
	
	Button submitButton = null;
	
	private Button backButton = null;
	
	private Pattern emailPattern = null;


	private Pattern phonePattern = null;
	
	int inputFlags = 0;
	
	/**
	 * Message codes for the bind result handling.
	 */
	private final int MSG_AUTH_SUCCESS = 1;
	
	private final int MSG_AUTH_FAILED = 2;
	
	private final int MSG_CHECK_ACCOUNT = 3;

	private Dialog loadingDialog = null;
	
	private Dialog messageDialog = null;
	
	private long lastClickTime = 0;
	
	/**
	 * The book passed in by the caller, if any. openStoreBook opens its detail page after the
	 * bind.
	 */
	private StoreBook storeBook = null;
	
	boolean externalBook = false; 
	
	/**
	 * The account and password come from the input fields at the moment of the call, and the name,
	 * type, gender and server URL come from the server's User.
	 */
	private AuthUser buildAuthUser(User user) {
		
		AuthUser authUser = new AuthUser();
		authUser.setAccount(accountInput.getText().toString());
		authUser.setPsw(pswInput.getText().toString());
		authUser.setName(user.getNickName());
		authUser.setAccountType(user.getAccountType());
		authUser.setGender(user.getGender());
		authUser.setServerUrl(user.getServerUrl());
		
		return authUser;
	}
	
	/**
	 * 复制Book对象.
	 * 
	 * @param newbook
	 *          源对象.
	 */
	final Book copyBook(Book newbook) {
		// Builds a new Book that holds only the listed fields of the source. Any other fields keep
		// the defaults of a new Book.
		Book oldBook = new Book();
		oldBook.setBookID(newbook.getBookID());
		oldBook.setBookName(newbook.getBookName());
		oldBook.setCoverImagePath(newbook.getCoverImagePath());
		oldBook.setDownloadPercent(newbook.getDownloadPercent());
		oldBook.setGUID(newbook.getGUID());
		oldBook.setHotPoints(newbook.getHotPoints());
		oldBook.setID(newbook.getID());
		oldBook.setISBN(newbook.getISBN());
		oldBook.setLastReadIndex(newbook.getLastReadIndex());
		oldBook.setLoadState(newbook.getLoadState());
		oldBook.setReadedHotPoints(newbook.getReadedHotPoints());
		oldBook.setReadTime(newbook.getReadTime());
		oldBook.setSeries(newbook.getSeries());
		oldBook.setSeriesID(newbook.getSeriesID());
		oldBook.setSplashImagePath(newbook.getSplashImagePath());
		oldBook.setTotalSize(newbook.getTotalSize());
		
		return oldBook;
	}
	
	/**
	 * 初始化视图.
	 */
	private void initViews() {
		backButton = (Button)findViewById(R.id.btn_auth_back);
		accountInput = (EditText)findViewById(R.id.et_auth_account);
		pswInput = (EditText)findViewById(R.id.et_auth_psw);
		submitButton = (Button)findViewById(R.id.btn_auth_submit);
		
		// Patterns compiled once for account checks. The phone pattern requires a leading 1 and
		// eleven characters in all.
		this.emailPattern = Pattern.compile(".+@.+\\.[a-z]+");	
		this.phonePattern = Pattern.compile("1[3|5|7|8|][0-9]{9}");
		
		
			// 初始化“绑定”按钮状态为不可用
			submitButton.setEnabled(false);
			// The lowered alpha shows the button as disabled until both fields are filled.
			submitButton.setAlpha(0.4f);
			
	}
	
	/**
	 * 显示消息对话框.
	 * 
	 * @param message
	 *        消息内容.
	 */
	final void showMessage(String message) {
	
		if (!TextUtils.isEmpty(message)) {
			// Empty messages are skipped. The dialog is kept so onDestroy can close it.
			messageDialog = AppUtils.getInstance().showDialog(this, message);
		}
	}
	
	/**
	 * 显示限时消息对话框.
	 * 
	 * @param message
	 *        消息内容.
	 */
	final void showTimedMessage(String message, int duration) {
	
		if (!TextUtils.isEmpty(message)) {
			// Shows the message for the given duration and stores it in the same field as
			// showMessage, replacing the previous reference.
			messageDialog = AppUtils.getInstance().showDialogForDuration(this, message,
					duration);
		}
	}

	private void bindListeners() {
		submitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		
		// The tags 1 and 2 let the watcher tell the account field from the password field.
		this.accountInput.addTextChangedListener(new RequiredFieldWatcher(this, 1));
		this.pswInput.addTextChangedListener(new RequiredFieldWatcher(this, 2));
		
	}
	
	/**
	 * 保存授权用户.
	 */
	final void saveAuthUser(User user) {
		// 构建授权用户，并保存到本地数据表
		AuthUser authUser = buildAuthUser(user);
		// Marks the user as authorized before the save, so the stored record counts as bound.
		authUser.setAuthorized(true);			
		
		DatabaseHelper.getInstance(this).saveAuthUser(authUser);
		
		DatabaseHelper.getInstance(this).saveAuthUser(authUser);
	}

	final void dismissLoading() {
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
	}
	
	final void dismissMessage() {
		if (messageDialog != null) {
			if (messageDialog.isShowing()) {
				messageDialog.dismiss();
			}
		}
	}
	
	final void openStoreBook() {
		// Without a store book this does nothing, and the page stays open.
		if (storeBook != null) {
			// 关闭页面
			this.finish();
			AppHelper.getInstance().openBookDetail(this, storeBook);
		}
	}
	
	final void closePage() {
		this.finish();
	}
	
	@Override
	public void onClick(View v) {

		if (System.currentTimeMillis() - lastClickTime < 400){
			return;
		}

		lastClickTime = System.currentTimeMillis();

		if (v == null) {
			return;
		}
		

		switch (v.getId()) {

		case R.id.btn_auth_back:
			finish();
			break;

		case R.id.btn_auth_submit:
			// 与登录相同：账号、密码、用户token，结果交给BindResultHandler
			loadingDialog = AppUtils.getInstance().createDialog(this, getString(R.string.logining_message));
			// The request runs off the main thread. The loading dialog is kept in loadingDialog so
			// it can be dismissed when the result arrives or when the page is destroyed.
			new Thread(new BindRequestRunnable(this, new String[] { accountInput.getText().toString(),
					pswInput.getText().toString(), AppHelper.getInstance().getUserToken(this) })).start();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Created during construction on the main thread, so bind results are handled on the UI
	 * thread.
	 */
	Handler handler = new BindResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_ecnu_account_bind_layout);

		Intent intent = getIntent();
		if (intent != null) {
			// Both extras are optional. A missing externalBook flag means false, and a missing
			// store book leaves the field null.
			externalBook = intent.getBooleanExtra("externalBook", false);
			storeBook = (StoreBook)intent.getSerializableExtra("storeBook");
		}
		
		
		initViews();
		
		bindListeners();
	}


	@Override
	protected void onDestroy() {
		// Both dialogs are closed before super.onDestroy so neither window outlives the activity.
		dismissLoading();
		dismissMessage();
		super.onDestroy();
	}
	
	
}
