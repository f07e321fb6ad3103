/*
 * Collects a phone number as the first step of password recovery. Views are bound in onCreateView
 * through initViews, and the host must be a PasswordFindActivity, captured in onAttach. A valid
 * number is stored on that activity, then an SMS code is requested through SMSSDK with country
 * code "86", and the activity is told to show step 2. An invalid number gets an error dialog and
 * the field is cleared. Every click within 400 ms of the last accepted one is ignored.
 */
package com.syviria.easylesson.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import cn.smssdk.SMSSDK;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.PasswordFindActivity;
import com.syviria.easylesson.util.AppUtils;

import java.util.regex.Pattern;

/**
 * 第一步找回密码
 **/
public class PasswordFindFragment extends Fragment implements View.OnClickListener {
    private PasswordFindActivity activity = null;
    Button confirmButton = null;
    private Button backButton = null;
    Button deleteButton = null;
    private Pattern phonePattern = null;                             // 验证手机号格式的正则表达式
    private EditText phoneEdit = null;
    /**
     * Time in milliseconds of the last click that passed the debounce check in onClick.
     */
    private long lastClickTime = 0;
    private Dialog dialog = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.dialog_passwordtofind, container, false);
        initViews(fragmentView);
        return fragmentView;
    }

    /**
     * 初始化视图
     **/
    private void initViews(View view) {
        confirmButton = (Button) view.findViewById(R.id.btn_passwordtofind_confirm);
        backButton = (Button) view.findViewById(R.id.btn_passwordtofind_back);
        phoneEdit = (EditText) view.findViewById(R.id.et_passwordtofind_mail);
        deleteButton = (Button) view.findViewById(R.id.btn_tofindpassword_del);
        confirmButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        // The whole input must be exactly 11 digits: "1", then 3–9, then nine more digits, because
        // matches() tests the full string. For example "13800000000" passes and "12800000000"
        // fails.
        phonePattern = Pattern.compile("1[3-9][0-9]{9}");
        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
        // The confirm button starts disabled and at 40% opacity; nothing else in this class
        // changes that.
        confirmButton.setEnabled(false);
        confirmButton.setAlpha(0.4f);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is any other activity type.
        this.activity = (PasswordFindActivity) activity;
    }

    @Override
    public void onClick(View v) {
        // The timestamp is only updated for accepted clicks. Clicks at 0, 300 and 450 ms run the
        // first and third, since the window counts from the last accepted click.
        if (System.currentTimeMillis() - lastClickTime < 400) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        if (null == v) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_passwordtofind_back:
                activity.finish();
                break;
            case R.id.btn_tofindpassword_del:
                phoneEdit.setText("");
                deleteButton.setVisibility(View.INVISIBLE);
                break;
            case R.id.btn_passwordtofind_confirm:
                // A mismatch shows the error and then empties the field so the user must retype.
                if (!phonePattern.matcher(phoneEdit.getText().toString()).matches()) {
                    showDialog("手机号码格式不正确");
                    phoneEdit.setText("");
                } else {
                    // The number is stored on the activity before the code is requested and the
                    // step switches, so step 2 can read it.
                    activity.setPhone(phoneEdit.getText().toString());
                    SMSSDK.getVerificationCode("86", phoneEdit.getText().toString());
                    activity.showStep(2);
                }
                break;
            default:
                break;
        }
    }

    // 显示对话框
    private void showDialog(String content) {
        // Empty or null text shows nothing; otherwise the created dialog is kept in the field.
        if (!TextUtils.isEmpty(content)) {
            dialog = AppUtils.getInstance().showDialog(activity, content);
        }
    }
}
