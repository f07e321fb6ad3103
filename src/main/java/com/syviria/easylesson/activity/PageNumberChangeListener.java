/*
 * Combines two number pickers into one page index, with the first picker as hundreds; for example,
 * 1 and 23 give page 123.
 */
package com.syviria.easylesson.activity;

import android.widget.NumberPicker;

class PageNumberChangeListener implements NumberPicker.OnValueChangeListener {

    PageNumberChangeListener(MXRARActivity activity) {
        this.activity = activity;
    }

    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        activity.mCurrentPageIndex = (100 * this.activity.mPicker1.getValue() + this.activity.mPicker2.getValue());
        this.activity.setSlidingPage();
    }

    private final MXRARActivity activity;
}
