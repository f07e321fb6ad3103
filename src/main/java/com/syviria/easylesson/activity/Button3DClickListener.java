/*
 * Forwards a 3D button click to the custom or default handler, chosen by the button's isCustom
 * flag.
 */
package com.syviria.easylesson.activity;

import android.view.View;

import com.syviria.easylesson.model.Button3D;

class Button3DClickListener implements android.view.View.OnClickListener {
    final MXRARActivity activity;
    final Button3D button;

    Button3DClickListener(MXRARActivity activity, Button3D button) {
        super();
        this.activity = activity;
        this.button = button;
    }

    public void onClick(View view) {
        // Clicks under 400 ms apart are dropped. mClickTime lives on the activity, so a click at
        // 1000 ms blocks every button sharing that activity until 1400 ms.
        if(System.currentTimeMillis() - activity.mClickTime >= 400L) {
            activity.mClickTime = System.currentTimeMillis();
            if(button.isCustom()) {
                activity.clickCustomButton3D(button, view);
            } else {
                activity.clickDefaultButton3D(button, view);
            }
        }

    }
}
