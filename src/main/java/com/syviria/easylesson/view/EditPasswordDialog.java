/*
 * Shows a non-cancelable dialog with three fields (old password, new password and confirmation)
 * for changing the logged-in user's password. PasswordTextWatcher sets one bit of validFlags per
 * non-empty field and enables finish only while all three bits are set. onFocusChange shows a
 * field's clear button only while that field has focus and text. On finish the fields are checked
 * locally, then PasswordUpdateTask sends the change on a new thread. EditPasswordHandler shows the
 * result and stores the new password.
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

import com.syviria.easylesson.R;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ServiceClient;

/**
 * 修改用户密码的对话框
 */
public class EditPasswordDialog extends Dialog implements android.view.View.OnClickListener, 
    android.view.View.OnFocusChangeListener {
    Context context = null;
    /**
     * Time of the last accepted click, used to drop clicks within 400 ms of it.
     */
    private long lastClickTime = 0L;
    EditText previousPasswordInput = null;
    EditText newPasswordInput = null;
    private EditText confirmPasswordInput = null;
    private Button backButton = null;
    Button finishButton = null;
    /**
     * Bit set of non-empty fields built from the FLAG constants. For example, old and confirm
     * filled gives 1 | 4 = 5, and only 7 enables finish.
     */
    int validFlags = 0;
    Button clearPreviousButton = null;
    Button clearNewButton = null;
    Button clearConfirmButton = null;
    static final int FLAG_PREVIOUS = 1;
    static final int FLAG_NEW = 2;
    static final int FLAG_CONFIRM = 4;
    /**
     * Sum of the three field bits: 1 + 2 + 4.
     */
    static final int FLAG_ALL = 7;
    private Dialog progressDialog = null;
    /**
     * Set in initViews. Supplies the stored password checked on finish, and EditPasswordHandler
     * writes the new password into it after success.
     */
    com.syviria.easylesson.util.DatabaseHelper userManager = null;
    /**
     * Set just before PasswordUpdateTask starts, which sends it as the first request value.
     */
    String userId = null;
    /**
     * Created lazily. ShowPasswordKeyboardTask reads it, so focusInputAndShowKeyboard sets it
     * before posting that task.
     */
    InputMethodManager inputMethodManager = null;
    Handler handler;
    
    public EditPasswordDialog(Context context) {
        super(context, R.style.Model_Dialog_Transparent);
        this.context = null;
        lastClickTime = 0L;
        previousPasswordInput = null;
        newPasswordInput = null;
        confirmPasswordInput = null;
        backButton = null;
        finishButton = null;
        validFlags = 0;
        clearPreviousButton = null;
        clearNewButton = null;
        clearConfirmButton = null;
        progressDialog = null;
        userManager = null;
        userId = null;
        inputMethodManager = null;
        // Needed before onCreate, since initViews posts the keyboard task through it.
        handler = new EditPasswordHandler(this);
        this.context = context;
        getWindow().setWindowAnimations(R.style.Model_Dialog_Transparent);
        // Must come before setContentView in onCreate, as window features require.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Used after a failed check: empties the field and focuses it again. The watcher then clears
     * that field's bit, which disables finish.
     */
    private void clearInput(EditText editText) {
        editText.setText("");
        editText.requestFocus();
    }
    
    /**
     * Used by the clear buttons; focus stays where it is, and the watcher clears the field's bit.
     */
    private void clearInputAndHide(EditText editText, Button button) {
        editText.setText("");
        button.setVisibility(View.GONE);
    }
    
    private void dismissLoading() {
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    
    /**
     * 
    * @Title: showTip
    * @Description: 显示提示信息
    * @param message
    */
    void showTip(String message) {
        // Empty messages are ignored. Otherwise the held loading or tip dialog is closed before
        // the new tip replaces it.
        if(!TextUtils.isEmpty(message)) {
            dismissLoading();
            progressDialog = com.syviria.easylesson.util.AppUtils.getInstance().showDialog(context, message);
        }
    }

    /**
     * Does nothing once closed, so the delayed EditPasswordDismissTask has no effect if the user
     * already left.
     */
    final void dismissDialog() {
        if(isShowing()) {
            dismiss();
        }
    }

    /**
     * Hides the keyboard for the host's focused view; context has to be an Activity or the cast
     * throws.
     */
    private void hideKeyboard() {
        if(inputMethodManager == null) {
            inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if(((Activity)context).getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(((Activity)context)
                    .getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    
    /**
     * 
    * @Title: showLoading
    * @Description: 显示正在加载对话框
    * @param message
    */
    private void showLoading(String message) {
        // Same replacement rule as showTip, but creates the loading dialog through
        // AppUtils.createDialog.
        if(!TextUtils.isEmpty(message)) {
            dismissLoading();
            progressDialog = com.syviria.easylesson.util.AppUtils.getInstance().createDialog(context, message);
        }
    }
    
    
    /**
     * Finish starts disabled because validFlags is 0 until every field has text. Each watcher is
     * told which bit it owns. userManager is set here, so it exists before any click reads it.
     */
    private void initViews() {
        previousPasswordInput = (EditText)findViewById(R.id.et_previouspassword);
        newPasswordInput = (EditText)findViewById(R.id.et_newpassword);
        confirmPasswordInput = (EditText)findViewById(R.id.et_confirmpassword);
        backButton = (Button)findViewById(R.id.btn_editpassword_back);
        finishButton = (Button)findViewById(R.id.btn_editpassword_finish);
        clearPreviousButton = (Button)findViewById(R.id.btn_editpassword_del1);
        clearNewButton = (Button)findViewById(R.id.btn_editpassword_del2);
        clearConfirmButton = (Button)findViewById(R.id.btn_editpassword_del3);
        backButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        finishButton.setEnabled(false);
        clearPreviousButton.setOnClickListener(this);
        clearNewButton.setOnClickListener(this);
        clearConfirmButton.setOnClickListener(this);
        previousPasswordInput.addTextChangedListener(new PasswordTextWatcher(this, FLAG_PREVIOUS));
        newPasswordInput.addTextChangedListener(new PasswordTextWatcher(this, FLAG_NEW));
        confirmPasswordInput.addTextChangedListener(new PasswordTextWatcher(this, FLAG_CONFIRM));
        previousPasswordInput.setOnFocusChangeListener(this);
        newPasswordInput.setOnFocusChangeListener(this);
        confirmPasswordInput.setOnFocusChangeListener(this);
        userManager = DatabaseHelper.getInstance(context);
        focusInputAndShowKeyboard();
    }

    /**
     * Focuses the old-password field with the cursor at its end. It then asks the handler to show
     * the keyboard 500 ms later.
     */
    public void focusInputAndShowKeyboard() {
        previousPasswordInput.setFocusable(true);
        previousPasswordInput.setFocusableInTouchMode(true);
        previousPasswordInput.setSelection(previousPasswordInput
                .getText().toString().length());
        if(!previousPasswordInput.hasFocus()) {
            previousPasswordInput.requestFocus();
        }
        if(inputMethodManager == null) {
            inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        handler.postDelayed(new ShowPasswordKeyboardTask(this), 500L);
    }

    public void onClick(View v) {
        // For example, a second tap 250 ms after an accepted one is dropped.
        if(System.currentTimeMillis() - lastClickTime < 400L)
            return;
        lastClickTime = System.currentTimeMillis();
        if(v != null)
            switch(v.getId()) {
            case R.id.btn_editpassword_del1:
                clearInputAndHide(previousPasswordInput, clearPreviousButton);
                break;
            case R.id.btn_editpassword_del2:
                clearInputAndHide(newPasswordInput, clearNewButton);
                break;
            case R.id.btn_editpassword_del3:
                clearInputAndHide(confirmPasswordInput, clearConfirmButton);
                break;
            case R.id.btn_editpassword_back:
                hideKeyboard();
                dismissDialog();
                break;
            case R.id.btn_editpassword_finish:
                // Checks run in order and stop at the first failure, which shows a tip and empties
                // only that field. The checks are: old password empty or unequal to the stored
                // one, new password shorter than 6 or longer than 24 characters, and confirmation
                // unequal to the new password.
                if(TextUtils.isEmpty(previousPasswordInput.getText().toString()) 
                        || !previousPasswordInput.getText().toString().equals(userManager
                                .getLoginPsw())) {
                    showTip("输入的原密码不正确");
                    clearInput(previousPasswordInput);
                } else if(newPasswordInput.getText().toString().length() < 6) {
                    showTip("密码的长度至少为6个字符");
                    clearInput(newPasswordInput);
                } else if(newPasswordInput.getText().toString().length() > 24) {
                    showTip("密码的长度至多为24个字符");
                    clearInput(newPasswordInput);
                } else if(!confirmPasswordInput.getText().toString().equals(newPasswordInput
                        .getText().toString())) {
                    showTip("两次输入的密码不相同");
                    clearInput(confirmPasswordInput);
                } else {
                    // Read from the dialog by PasswordUpdateTask, so it is set before the thread
                    // starts.
                    userId = userManager.getLoginUserId();
                    // Without an active network only a tip is shown, and nothing is sent.
                    if(ServiceClient.getInstance().getActiveNetwork(context) != null) {
                        String message = context.getResources().getString(R.string.editing_message);
                        showLoading(message);
                        (new Thread(new PasswordUpdateTask(this))).start();
                    } else {
                        String message = context.getResources().getString(R.string.network_error);
                        showTip(message);
                    }
                }
                break;
            }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_edit_password);
        initViews();
    }

    /**
     * Focus changes only adjust clear-button visibility; text changes do the same through
     * PasswordTextWatcher.
     */
    public void onFocusChange(View view, boolean hasFocus) {
        switch(view.getId()) {
        case R.id.et_previouspassword:
            String oldPsw = previousPasswordInput.getText().toString();
            toggleClearButton(hasFocus, oldPsw, clearPreviousButton);
            break;
    
        case R.id.et_newpassword:
            String newPsw = newPasswordInput.getText().toString();
            toggleClearButton(hasFocus, newPsw, clearNewButton);
            break;
    
        case R.id.et_confirmpassword:
            String confirmPsw = confirmPasswordInput.getText().toString();
            toggleClearButton(hasFocus, confirmPsw, clearConfirmButton);
            break;
        }
        
    }
    
    /**
     * 
    * @Title: toggleClearButton
    * @Description: 切换清除按钮的可见性
    * @param hasFocus
    * @param psw
    * @param clearButton
     */
    private void toggleClearButton(boolean hasFocus, String psw, Button clearButton) {
        // A filled field that loses focus hides its button; an empty focused field keeps it
        // hidden.
        if(hasFocus && !TextUtils.isEmpty(psw)) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }
    }
    
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the dialog without hiding the keyboard, unlike the back button.
        if(android.view.KeyEvent.KEYCODE_BACK == keyCode) {
            dismissDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
