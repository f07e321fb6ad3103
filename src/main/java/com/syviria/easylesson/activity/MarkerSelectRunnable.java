/*
 * Applies a marker selection in MXRARActivity. It sets the tracked view, calls animateClose,
 * dismisses the popup and maps the index through getNoneCustomMarkerIndex. Only a changed index is
 * stored, moves page navigation and plays a sound 100 ms later.
 */
package com.syviria.easylesson.activity;

class MarkerSelectRunnable implements Runnable {

    MarkerSelectRunnable(MXRARActivity activity, int markerIndex) {
        this.activity = activity;
        this.markerIndex = markerIndex;
    }

    public void run() {
        this.activity.setViewInTracked();
        this.activity.animateClose();
        this.activity.dismissPopupWindow();
        int i =
                this.activity.getNoneCustomMarkerIndex(
                        this.markerIndex, false);
        if (this.activity.mOnLineMarkerIndex != i) {
            this.activity.mOnLineMarkerIndex = i;
            this.activity.setPageNavByMarkerIndex(i, true);
            this.activity.mRootView.postDelayed(new PlayAudioRunnable(this), 100L);
        }
    }

    final MXRARActivity activity;
    final int markerIndex;
}
