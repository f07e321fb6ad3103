/*
 * Caps the feedback text at 250 characters and keeps a counter label up to date. beforeTextChanged
 * saves the current text into the activity's content field while the visible flag is clear. When
 * the new text is too long, onTextChanged writes that saved text back into feedbackInput and puts
 * the cursor at its end. visible is raised during that write so the callbacks it triggers neither
 * overwrite the saved text nor restore it again.
 */
package com.syviria.easylesson.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class AboutTextWatcher implements TextWatcher {
    AboutTextWatcher(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Text longer than 250 characters is skipped here, so content and the counter keep their
        // previous values.
        if (editable.length() > 250) {
            return;
        }
        this.activity.content = editable.toString();
        if (TextUtils.isEmpty(this.activity.content)) {
            this.activity.textLengthView.setText("0/250");
            return;
        }
        // For example, 42 characters shows "42/250".
        this.activity.textLengthView.setText(this.activity.content.length() + "/250");
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        if (!this.activity.visible) {
            this.activity.content = charSequence.toString();
        }
    }


    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Over the limit: restore the previous text, guarding against re-entry
        if ((charSequence.length() > 250) && (!this.activity.visible)) {
            this.activity.visible = true;
            this.activity.feedbackInput.setText(this.activity.content);
            this.activity.feedbackInput.setSelection(this.activity.content.length());
            this.activity.visible = false;
        }
    }

    private final AboutActivity activity;
}
