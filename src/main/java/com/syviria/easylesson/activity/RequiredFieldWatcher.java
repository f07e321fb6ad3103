/*
 * Enables the bind form's submit button only when both required fields hold text. Each field gets
 * its own watcher with mode 1 or 2. onTextChanged sets or clears that mode's bit in the activity's
 * shared inputFlags, and afterTextChanged then turns the button on or off from the combined flags.
 */
package com.syviria.easylesson.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 监视required字段
 *
 */
class RequiredFieldWatcher implements TextWatcher {
    final EcnuAccountBindActivity activity;
    /**
     * Mode 1 owns bit 1 of inputFlags and mode 2 owns bit 2. Other modes change nothing.
     */
    private int mode;

    public RequiredFieldWatcher(EcnuAccountBindActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    public void afterTextChanged(Editable editable) {
        // Submit is enabled only when both bits are set, so inputFlags is 3.
        if (this.activity.inputFlags == 3) {
            this.activity.submitButton.setEnabled(true);
            this.activity.submitButton.setAlpha(0.8f);
        } else {
            this.activity.submitButton.setEnabled(false);
            this.activity.submitButton.setAlpha(0.4f);
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (this.mode) {
            case 1:
                if (TextUtils.isEmpty(s)) {
                    // The bit is subtracted only if it is set, so repeated empty events subtract
                    // at most once; for example 3 becomes 2 when field 1 is cleared.
                    if ((this.activity.inputFlags & 1) == 1) {
                        this.activity.inputFlags -= 1;
                        return;
                    }
                    return;
                }
                // OR leaves the flags unchanged when the bit is already set, so each keystroke in
                // a non-empty field is harmless.
                this.activity.inputFlags |= 1;
                return;
            case 2:
                if (TextUtils.isEmpty(s)) {
                    if ((this.activity.inputFlags & 2) == 2) {
                        this.activity.inputFlags -= 2;
                        return;
                    }
                    return;
                }
                this.activity.inputFlags |= 2;
                return;
            default:
                return;
        }
    }
}
