/*
 * Reacts to edits in PasswordFindFragment's phone field: an empty field hides the delete button
 * and disables the confirm button, and any text shows the delete button and enables confirm.
 */
package com.syviria.easylesson.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class PhoneTextWatcher implements TextWatcher {

    final PasswordFindFragment fragment;

    PhoneTextWatcher(PasswordFindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Alpha 0.4 shows the disabled state and 0.8 the enabled state; the same values are used
        // in RegisterFinishTextWatcher.
        if (TextUtils.isEmpty(s.toString())) {
            fragment.deleteButton.setVisibility(View.GONE);
            fragment.confirmButton.setEnabled(false);
            fragment.confirmButton.setAlpha(0.4f);
        } else {
            fragment.confirmButton.setEnabled(true);
            fragment.confirmButton.setAlpha(0.8f);
            fragment.deleteButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the final text matters here, so the other two callbacks do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

    }

}
