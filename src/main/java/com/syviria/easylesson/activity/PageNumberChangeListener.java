package com.syviria.easylesson.activity;

import android.widget.NumberPicker;

class PageNumberChangeListener implements NumberPicker.OnValueChangeListener {

    PageNumberChangeListener(MXRARActivity paramMXRARActivity) {
        this.activity = paramMXRARActivity;
    }

    public void onValueChange(NumberPicker paramNumberPicker, int paramInt1, int paramInt2) {
        activity.mCurrentPageIndex = (100 * this.activity.mPicker1.getValue() + this.activity.mPicker2.getValue());
        this.activity.setSlidingPage();
    }

    private final MXRARActivity activity;
}
