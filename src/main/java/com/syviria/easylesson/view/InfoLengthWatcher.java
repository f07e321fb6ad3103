/*
 * Keeps EditInfoDialog's text at 16 characters or fewer, and ties the clear and finish buttons to
 * whether the text is empty.
 */
package com.syviria.easylesson.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class InfoLengthWatcher implements TextWatcher {
    final EditInfoDialog dialog;
    
    InfoLengthWatcher(EditInfoDialog dialog) {
        this.dialog = dialog;
    }

    public void afterTextChanged(Editable s) {
        // Text over 16 characters is never stored in currentText and leaves the buttons unchanged.
        if (s.length() > 16)
            return;
        dialog.currentText = s.toString();
        if (TextUtils.isEmpty(dialog.currentText)) {
            dialog.clearButton.setVisibility(android.view.View.GONE);
            dialog.finishButton.setEnabled(false);
            // An empty field hides the clear button and dims finish to 40% opacity while disabling
            // it.
            dialog.finishButton.setAlpha(0.4F);
        } else {
            dialog.clearButton.setVisibility(android.view.View.VISIBLE);
            dialog.finishButton.setEnabled(true);
            dialog.finishButton.setAlpha(1.0F);
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 超出长度时恢复为上一次的内容
        if (s.length() > 16) {
            dialog.infoInput.setText(dialog.currentText);
            dialog.infoInput.setSelection(dialog.currentText.length());
        }
    }

}
