/*
 * Restores the btn_down background on the store fragment's category icon each time the popup
 * closes, however it was closed.
 */
package com.syviria.easylesson.view;

import android.widget.PopupWindow;

import com.syviria.easylesson.R;

class BookStoreDismissListener implements PopupWindow.OnDismissListener {
    final BookStoreFragment fragment;

    BookStoreDismissListener(BookStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        this.fragment.categoryIcon.setBackgroundResource(R.drawable.btn_down);
    }
}
