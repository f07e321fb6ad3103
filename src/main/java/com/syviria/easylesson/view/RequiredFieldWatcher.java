/*
 * Keeps track of which registration fields hold text by setting one bit per field in the
 * fragment's shared inputFlags. Each input gets its own watcher built with that field's flag. Only
 * onTextChanged acts; the other two callbacks are empty.
 */
package com.syviria.easylesson.view;

import static com.syviria.easylesson.view.UserRegisterFragment.FLAG_COLLEGE;
import static com.syviria.easylesson.view.UserRegisterFragment.FLAG_NICKNAME;
import static com.syviria.easylesson.view.UserRegisterFragment.FLAG_PHONE;
import static com.syviria.easylesson.view.UserRegisterFragment.FLAG_REALNAME;
import static com.syviria.easylesson.view.UserRegisterFragment.FLAG_SCHOOL;
import static com.syviria.easylesson.view.UserRegisterFragment.FLAG_TEACHER_NUMBER;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * One watcher per input field; flag is that field's bit (1, 2, 4, 8, 16 or 32) in
 * fragment.inputFlags.
 */
class RequiredFieldWatcher implements TextWatcher
{
    /**
     * Every watcher of a form writes to this same fragment's inputFlags, so each one must touch
     * only its own bit.
     */
    final UserRegisterFragment fragment;

    public RequiredFieldWatcher(UserRegisterFragment fragment, int flag)
    {
        this.fragment = fragment;
        // Must equal one of the six FLAG constants; any other value makes onTextChanged a no-op.
        this.flag = flag;
    }

    /**
     * Declared after the constructor, but its initializer runs before the constructor body, so the
     * flag passed in is the one kept.
     */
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
            // Case labels must be compile-time constants, so the FLAG fields have to stay static
            // final constants.
            case FLAG_REALNAME:
                // TextUtils.isEmpty treats null and zero length as empty; a field with only spaces
                // counts as filled and sets its bit.
                if (!TextUtils.isEmpty(s)) {
                    // OR is idempotent, so every keystroke in a filled field leaves the bit set
                    // exactly once, e.g. 9 with flag 1 stays 9.
                    this.fragment.inputFlags |= FLAG_REALNAME;
                } else if ((fragment.inputFlags & FLAG_REALNAME) == FLAG_REALNAME) {
                    this.fragment.inputFlags -= FLAG_REALNAME;
                }
                break;
            case FLAG_PHONE:
                if (!TextUtils.isEmpty(s)) {
                    this.fragment.inputFlags |= FLAG_PHONE;
                } else if ((fragment.inputFlags & FLAG_PHONE) == FLAG_PHONE) {
                    this.fragment.inputFlags -= FLAG_PHONE;
                }
                break;
            case FLAG_SCHOOL:
                if (!TextUtils.isEmpty(s)) {
                    this.fragment.inputFlags |= FLAG_SCHOOL;
                } else if ((fragment.inputFlags & FLAG_SCHOOL) == FLAG_SCHOOL) {
                    this.fragment.inputFlags -= FLAG_SCHOOL;
                }
                break;
            case FLAG_COLLEGE:
                if (!TextUtils.isEmpty(s)) {
                    this.fragment.inputFlags |= FLAG_COLLEGE;
                } else if ((fragment.inputFlags & FLAG_COLLEGE) == FLAG_COLLEGE) {
                    this.fragment.inputFlags -= FLAG_COLLEGE;
                }
                break;
            case FLAG_NICKNAME:
                if (!TextUtils.isEmpty(s)) {
                    this.fragment.inputFlags |= FLAG_NICKNAME;
                } else if ((fragment.inputFlags & FLAG_NICKNAME) == FLAG_NICKNAME) {
                    this.fragment.inputFlags -= FLAG_NICKNAME;
                }
                break;
            case FLAG_TEACHER_NUMBER:
                if (!TextUtils.isEmpty(s)) {
                    this.fragment.inputFlags |= FLAG_TEACHER_NUMBER;
                } else if ((fragment.inputFlags & FLAG_TEACHER_NUMBER) == FLAG_TEACHER_NUMBER) {
                    this.fragment.inputFlags -= FLAG_TEACHER_NUMBER;
                }
                break;
            default:
                break;
        }
    }
}
