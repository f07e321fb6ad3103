/*
 * Swaps the switch view's image to the alpha drawable when the sliding drawer opens;
 * DrawerCloseListener restores btn_dropup.
 */
package com.syviria.easylesson.activity;

import android.widget.SlidingDrawer;

import com.syviria.easylesson.R;

class DrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {
    final MXRARActivity activity;

    DrawerOpenListener(MXRARActivity activity) {
        super();
        this.activity = activity;
    }

    public void onDrawerOpened() {
        activity.mSwitchView.setImageResource(R.drawable.alpha);
    }
}
