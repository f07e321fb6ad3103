/*
 * Tracks whether one password field of EditPasswordDialog has text. onTextChanged sets or clears
 * that field's bit in the dialog's shared validFlags and shows or hides its clear button.
 * afterTextChanged then enables finish with white text only when all three bits are set, and
 * leaves it disabled with gray text otherwise. Three instances, one per field, share the dialog's
 * flags, and each is chosen by the type passed in.
 */
package com.syviria.easylesson.view;

import static com.syviria.easylesson.view.EditPasswordDialog.FLAG_ALL;
import static com.syviria.easylesson.view.EditPasswordDialog.FLAG_CONFIRM;
import static com.syviria.easylesson.view.EditPasswordDialog.FLAG_NEW;
import static com.syviria.easylesson.view.EditPasswordDialog.FLAG_PREVIOUS;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.syviria.easylesson.R;

class PasswordTextWatcher implements TextWatcher {
    /**
     * One of FLAG_PREVIOUS, FLAG_NEW or FLAG_CONFIRM; any other value leaves validFlags and the
     * buttons untouched.
     */
    private int fieldType;
    final EditPasswordDialog dialog;
    
    public PasswordTextWatcher(EditPasswordDialog dialog, int type) {
        this.dialog = dialog;
        fieldType = type;
    }

    public void afterTextChanged(Editable s) {
        // 三个输入框都有内容时才允许提交
        if(dialog.validFlags == FLAG_ALL) {
            dialog.finishButton.setEnabled(true);
            dialog.finishButton.setTextColor(dialog.context.getResources().getColor(R.color.white));
        } else {
            dialog.finishButton.setEnabled(false);
            dialog.finishButton.setTextColor(dialog.context.getResources().getColor(R.color.gray));
        }
    }

    public void beforeTextChanged(CharSequence sequence, int start, int count,
            int after) {
    }

    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        switch(fieldType) {
       
        case FLAG_PREVIOUS:
            if(!TextUtils.isEmpty(sequence)) {
                dialog.clearPreviousButton.setVisibility(View.VISIBLE);
                dialog.validFlags |= FLAG_PREVIOUS;
            } else {
                dialog.clearPreviousButton.setVisibility(View.GONE);
                // The bit is subtracted only when set, so repeated empty edits never touch another
                // field's bit or go below zero. For example, 7 becomes 6, and a second empty edit
                // leaves 6.
                if((dialog.validFlags & FLAG_PREVIOUS) == FLAG_PREVIOUS) {
                    dialog.validFlags -= FLAG_PREVIOUS;
                } 
            }
            break;
        case FLAG_NEW:
            if(!TextUtils.isEmpty(sequence)) {
                dialog.clearNewButton.setVisibility(View.VISIBLE);
                dialog.validFlags |= FLAG_NEW;
            } else {
                dialog.clearNewButton.setVisibility(View.GONE);
                // Same guarded removal as for the old password: 7 becomes 5, and a repeat leaves
                // 5.
                if((dialog.validFlags & FLAG_NEW) == FLAG_NEW) {
                    dialog.validFlags -= FLAG_NEW;
                }
            }
            break;
        case FLAG_CONFIRM:
            if(!TextUtils.isEmpty(sequence)) {
                dialog.clearConfirmButton.setVisibility(View.VISIBLE);
                dialog.validFlags |= FLAG_CONFIRM;
            } else {
                dialog.clearConfirmButton.setVisibility(View.GONE);
                // Same guarded removal: 7 becomes 3, and a repeat leaves 3.
                if((dialog.validFlags & FLAG_CONFIRM) == FLAG_CONFIRM) {
                    dialog.validFlags -= FLAG_CONFIRM;
                }
            }
            break;
        }
        
      
    }
  
}
