/*
 * Restores the btn_dropup image on the switch view when the sliding drawer closes, pairing with
 * DrawerOpenListener.
 */
package com.syviria.easylesson.activity;

import android.widget.SlidingDrawer;

import com.syviria.easylesson.R;

class DrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {
    final MXRARActivity activity;

    DrawerCloseListener(MXRARActivity activity) {
        super();
        this.activity = activity;
    }

    public void onDrawerClosed() {
        activity.mSwitchView.setImageResource(R.drawable.btn_dropup);
    }
}
