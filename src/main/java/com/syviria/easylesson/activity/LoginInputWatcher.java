/*
 * Enables the login button only when both the phone field and the password field hold text. Each
 * field has its own watcher, identified by fieldType 1 for phone or 2 for password. onTextChanged
 * shows or hides that field's clear button and sets or clears its bit in the activity's shared
 * inputFlags. afterTextChanged then compares those flags with FLAG_ALL.
 */
package com.syviria.easylesson.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class LoginInputWatcher implements TextWatcher {
    public LoginInputWatcher(LoginActivity activity, int fieldType) {
        this.activity = activity;
        this.fieldType = fieldType;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Bit 1: phone entered, bit 2: password entered; both enable login
        if (this.activity.inputFlags == LoginActivity.FLAG_ALL) {
            this.activity.loginButton.setEnabled(true);
            // An alpha of 0.8 marks the enabled button, and 0.4 marks the disabled one.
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
                    this.activity.clearPhoneButton.setVisibility(View.VISIBLE);
                    this.activity.inputFlags |= LoginActivity.FLAG_PHONE;
                    // Returning here skips the clearing branch; afterTextChanged still runs
                    // afterward and updates the button.
                    return;
                }

                this.activity.clearPhoneButton.setVisibility(View.GONE);
                // The bit is subtracted only when it is set, so repeated empty-text events cannot
                // disturb the password bit.
                if ((this.activity.inputFlags & LoginActivity.FLAG_PHONE) == LoginActivity.FLAG_PHONE) {
                    this.activity.inputFlags -= LoginActivity.FLAG_PHONE;
                }
                break;

            case 2:
                if (!TextUtils.isEmpty(charSequence)) {
                    this.activity.clearPasswordButton.setVisibility(View.VISIBLE);
                    this.activity.inputFlags |= LoginActivity.FLAG_PASSWORD;
                    return;
                }

                this.activity.clearPasswordButton.setVisibility(View.GONE);
                // Same guard as for the phone bit, so only the password bit is ever removed here.
                if ((this.activity.inputFlags & LoginActivity.FLAG_PASSWORD) == LoginActivity.FLAG_PASSWORD)
                    this.activity.inputFlags -= LoginActivity.FLAG_PASSWORD;
                break;
        }
    }

    private final LoginActivity activity;
    /**
     * Any fieldType other than 1 or 2 makes onTextChanged change nothing.
     */
    private int fieldType;
}
