package com.syviria.easylesson.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class LoginInputWatcher implements TextWatcher {
    public LoginInputWatcher(LoginActivity activity, int fieldType) {
        this.activity = activity;
        this.fieldType = fieldType;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Bit 1: phone entered, bit 2: password entered; both enable login
        if (this.activity.inputFlags == 3) {
            this.activity.loginButton.setEnabled(true);
            this.activity.loginButton.setAlpha(0.8F);
            return;
        }
        this.activity.loginButton.setEnabled(false);
        this.activity.loginButton.setAlpha(0.4F);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (this.fieldType) {
            case 1:
                if (!TextUtils.isEmpty(charSequence)) {
                    this.activity.clearPhoneButton.setVisibility(0);
                    this.activity.inputFlags = (0x1 | this.activity.inputFlags);
                    return;
                }

                this.activity.clearPhoneButton.setVisibility(8);
                if ((this.activity.inputFlags & 0x1) == 1) {
                    this.activity.inputFlags = (-1 + this.activity.inputFlags);
                }
                break;

            case 2:
                if (!TextUtils.isEmpty(charSequence)) {
                    this.activity.clearPasswordButton.setVisibility(0);
                    this.activity.inputFlags = (0x2 | this.activity.inputFlags);
                    return;
                }

                this.activity.clearPasswordButton.setVisibility(8);
                if ((this.activity.inputFlags & 0x2) == 2)
                    this.activity.inputFlags = (-2 + this.activity.inputFlags);
                break;
        }
    }

    private final LoginActivity activity;
    private int fieldType;
}
