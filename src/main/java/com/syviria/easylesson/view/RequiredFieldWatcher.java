package com.syviria.easylesson.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * One watcher per input field; flag is that field's bit (1, 2, 4, 8, 16 or 32) in
 * fragment.inputFlags.
 */
class RequiredFieldWatcher implements TextWatcher
{
    final UserRegisterFragment fragment;

    public RequiredFieldWatcher(UserRegisterFragment fragment, int flag)
    {
        this.fragment = fragment;
        this.flag = flag;
    }

    private int flag = 0;

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    // sets this field's bit while it has text and clears it when it is emptied
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Subtraction runs only when the bit is set, so it clears just that bit; e.g. inputFlags
        // 13 (1+4+8) with field 4 emptied becomes 9. Any other flag value changes nothing.
        switch (this.flag) {
            case 1:
                if (!TextUtils.isEmpty(s)) {
                    this.fragment.inputFlags |= 1;
                } else if ((fragment.inputFlags & 1) == 1) {
                    this.fragment.inputFlags -= 1;
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(s)) {
                    this.fragment.inputFlags |= 2;
                } else if ((fragment.inputFlags & 2) == 2) {
                    this.fragment.inputFlags -= 2;
                }
                break;
            case 4:
                if (!TextUtils.isEmpty(s)) {
                    this.fragment.inputFlags |= 4;
                } else if ((fragment.inputFlags & 4) == 4) {
                    this.fragment.inputFlags -= 4;
                }
                break;
            case 8:
                if (!TextUtils.isEmpty(s)) {
                    this.fragment.inputFlags |= 8;
                } else if ((fragment.inputFlags & 8) == 8) {
                    this.fragment.inputFlags -= 8;
                }
                break;
            case 16:
                if (!TextUtils.isEmpty(s)) {
                    this.fragment.inputFlags |= 16;
                } else if ((fragment.inputFlags & 16) == 16) {
                    this.fragment.inputFlags -= 16;
                }
                break;
            case 32:
                if (!TextUtils.isEmpty(s)) {
                    this.fragment.inputFlags |= 32;
                } else if ((fragment.inputFlags & 32) == 32) {
                    this.fragment.inputFlags -= 32;
                }
                break;
            default:
                break;
        }
    }
}
