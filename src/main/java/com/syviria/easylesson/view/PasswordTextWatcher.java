package com.syviria.easylesson.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.syviria.easylesson.R;

class PasswordTextWatcher implements TextWatcher {
    private int fieldType;
    final EditPasswordDialog dialog;
    
    public PasswordTextWatcher(EditPasswordDialog dialog, int type) {
        this.dialog = dialog;
        fieldType = type;
    }

    public void afterTextChanged(Editable s) {
        // 三个输入框都有内容时才允许提交
        if(dialog.validFlags == 7) {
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
       
        case 1:
            if(!TextUtils.isEmpty(sequence)) {
                dialog.clearPreviousButton.setVisibility(View.VISIBLE);
                dialog.validFlags |= 1;
            } else {
                dialog.clearPreviousButton.setVisibility(View.GONE);
                if((dialog.validFlags & 1) == 1) {
                    dialog.validFlags -= 1;
                } 
            }
            break;
        case 2:
            if(!TextUtils.isEmpty(sequence)) {
                dialog.clearNewButton.setVisibility(View.VISIBLE);
                dialog.validFlags |= 2;
            } else {
                dialog.clearNewButton.setVisibility(View.GONE);
                if((dialog.validFlags & 2) == 2) {
                    dialog.validFlags -= 2;
                }
            }
            break;
        case 4:
            if(!TextUtils.isEmpty(sequence)) {
                dialog.clearConfirmButton.setVisibility(View.VISIBLE);
                dialog.validFlags |= 4;
            } else {
                dialog.clearConfirmButton.setVisibility(View.GONE);
                if((dialog.validFlags & 4) == 4) {
                    dialog.validFlags -= 4;
                }
            }
            break;
        }
        
      
    }
  
}
