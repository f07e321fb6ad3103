/*
 * Formats picker values with at least two digits by adding a leading zero below 10: 7 gives "07",
 * 42 stays "42" and 100 stays "100".
 */
package com.syviria.easylesson.activity;

import android.widget.NumberPicker;

class TwoDigitFormatter implements NumberPicker.Formatter {
    final MXRARActivity activity;

    TwoDigitFormatter(MXRARActivity activity) {
        super();
        this.activity = activity;
    }

    public String format(int value) {
        String tmpStr = String.valueOf(value);
        if(value < 10) {
            tmpStr = "0" + tmpStr;
        }

        return tmpStr;
    }
}
