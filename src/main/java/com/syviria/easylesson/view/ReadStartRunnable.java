/*
 * Starts online reading for OnLineReadFragment: it closes the current dialog, shows the views,
 * plays the tip sound, jumps to the first non-custom marker page, starts the timer and sizes the
 * scan area.
 */
package com.syviria.easylesson.view;

import android.view.View;

import com.syviria.easylesson.R;

class ReadStartRunnable implements Runnable {

    final OnLineReadFragment fragment;

    ReadStartRunnable(OnLineReadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.mContext.dismissCurrentDialog();
        fragment.mContext.getRootView().setVisibility(View.VISIBLE);
        fragment.mRootView.setVisibility(View.VISIBLE);
        fragment.mContext.playAudio(R.raw.tip);// 播放提示音
        fragment.mContext.setPageNavByMarkerIndex(fragment.mContext.getNoneCustomMarkerIndex(0,true), true);
        fragment.startTimer();// 启动定时器
        // Sizes come from the root view's current dimensions. Example: height 1000 with top margin
        // 200 gives a bottom margin of 800, and width 720 gives an image width of 680.
        fragment.mScanMarginButtom = fragment.mRootView.getHeight() - fragment.mScanMarginTop;
        fragment.mScanImageWidth = fragment.mRootView.getWidth() - 40;
    }
}
