/*
 * Tracks whether both of RegisterFinishFragment's input boxes hold text, using a two-bit mask in
 * the fragment's shared inputFlags; one watcher is made per box with mode 1 or 2, and after each
 * edit confirm is enabled only when both bits are set.
 */
package com.syviria.easylesson.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class RegisterFinishTextWatcher implements TextWatcher {

    /**
     * Both watchers write the same inputFlags field on this fragment, so each must own a different
     * bit.
     */
    final RegisterFinishFragment fragment;
	
	/**
	 * 输入框模式
	 * 1-输入框1 2-输入框2
	 */
	private int mode = 0;

    public RegisterFinishTextWatcher(RegisterFinishFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Mode 0 leaves the flags untouched, but afterTextChanged still refreshes the button.
        switch (mode) {
        case 0:
            break;
        case 1:
            // 输入框1
            if (!TextUtils.isEmpty(s)) {
                fragment.inputFlags = fragment.inputFlags | 1;// 已输入
            } else {
                // The bit is subtracted only if it is set, so the result equals clearing it and
                // never goes negative. Example: flags 3 with box 1 emptied gives 2.
                if ((fragment.inputFlags & 1) == 1) {
                    fragment.inputFlags = fragment.inputFlags
                            - 1;// 已清空
                }
            }
            break;
        case 2:
            // 输入框2
            if (!TextUtils.isEmpty(s)) {
                fragment.inputFlags = fragment.inputFlags | 2;// 已输入
            } else {
                if ((fragment.inputFlags & 2) == 2) {
                    // Example: flags 2 with box 2 emptied gives 0; flags 1 at that point stays 1.
                    fragment.inputFlags = fragment.inputFlags
                            - 2;// 已清空
                }
            }
            break;
        }
    }

    /**
     * Android calls onTextChanged before this method, so the mask already reflects the current
     * edit. Example: box 1 typed gives 1 and disables; box 2 typed gives 3 and enables.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // 两个输入框都有内容时启用确认按钮
        if (fragment.inputFlags == 3) {
            fragment.confirmButton.setEnabled(true);
            fragment.confirmButton.setAlpha(0.8f);
        } else {
        	fragment.confirmButton.setEnabled(false);
        	fragment.confirmButton.setAlpha(0.4f);
        }
    }

}
