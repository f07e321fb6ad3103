/*
 * Fills the DeclareActivity's advertising panel from the first entry of its ad list when message 1
 * arrives; LoadAdvertisingRunnable sends that message after loading the list.
 */
package com.syviria.easylesson.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.syviria.easylesson.model.Advertising;
import com.syviria.easylesson.util.AppUtils;

class AdvertisingHandler extends Handler {
    final DeclareActivity activity;

    AdvertisingHandler(DeclareActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        // Any other message, or a null or empty list, leaves the panel as it was; only the first
        // ad is shown.
        if (msg.what == 1 && this.activity.adList != null && this.activity.adList.size() > 0) {
            this.activity.adLayout.setVisibility(View.VISIBLE);
            Advertising ad = this.activity.adList.get(0);
            this.activity.adTitleView.setText(ad.getAdvertisingTitle());
            this.activity.adIntroView.setText(ad.getAdvertisingIntroduction());
            this.activity.adUrl = ad.getAdvertisingLinkData();
            this.activity.bitmapLoader.display(this.activity.adLayout, AppUtils.getInstance().encodeUrl(ad
                    .getAdvertisingBackground()));
            this.activity.bitmapLoader.display(this.activity.adIconView, AppUtils.getInstance().encodeUrl(ad
                    .getAdvertisingIcon()));
            // The link and the type are stored on the activity, not shown.
            this.activity.adType = ad.getAdvertisingType();
        }
    }
}
