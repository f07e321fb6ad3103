/*
 * Runs on the thread whose looper was current when it was built and reacts to the AR screen's
 * status codes, doing nothing once the activity's mIsStop flag is set. A finished load sizes the
 * page pickers from the page count and then hands off to initPageIndexData and
 * responseExploreClick. A download error shows a dialog and schedules FinishActivityRunnable to
 * close the screen. The other two codes act only in online reading.
 */
package com.syviria.easylesson.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.syviria.easylesson.R;
import com.syviria.easylesson.constant.MXRConstant;
import com.syviria.easylesson.util.AppUtils;

class ARActivityHandler extends Handler {
    final MXRARActivity activity;

    ARActivityHandler(MXRARActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        if(!activity.mIsStop && msg != null) {
            switch(msg.what) {
                case MXRARActivity.LOADING_COMPLETED:
                    activity.mRootView.setVisibility(View.VISIBLE);
                    // The count from getCountPages replaces any maximum that BookLoadThread
                    // derived from the selected pages.
                    activity.mMaxPageIndex = activity.getCountPages();
                    // From 100 pages on, picker 1 holds the hundreds and picker 2 the rest; for
                    // 250 pages picker 1 spans 0–2 and picker 2 spans 0–99.
                    if(activity.mMaxPageIndex >= 100) {
                        if(activity.mPicker1 != null) {
                            activity.mPicker1.setMinValue(0);
                            activity.mPicker1.setMaxValue(activity.mMaxPageIndex / 100);
                            activity.mPicker2.setMinValue(0);
                            activity.mPicker2.setMaxValue(99);
                        }
                    } else if(activity.mPicker1 != null) {
                        // Under 100 pages the hundreds picker is hidden and
                        // picker 2 runs from 1 to the count. For example, 42 pages gives 1–42.
                        activity.mPicker1.setMinValue(0);
                        activity.mPicker1.setMaxValue(0);
                        activity.mPicker1.setVisibility(View.GONE);
                        activity.mPicker2.setMinValue(1);
                        activity.mPicker2.setMaxValue(activity.mMaxPageIndex % 100);
                    }

                    activity.initPageIndexData();
                    activity.responseExploreClick();
                    break;
                case MXRARActivity.TTS_APPEAR:
                    // The animation starts only when reading online with both the online fragment
                    // and the event list present.
                    if(activity.mReadType == MXRConstant.READ_TYPE.ONLINE && activity.mOnLineReadFragment != null && activity.mEvents != null) {
                        activity.mOnLineReadFragment.startTTSAnimDrawable();
                    }
                    break;
                case MXRARActivity.DOWNLOAD_ERROR:
                    activity.dismissCurrentDialog();
                    activity.mCurrentDialog = AppUtils.getInstance().showDialogForDuration(activity, activity.getString(R.string.download_error), 5000L);
                    // The finish is posted for 6000 ms, one second after the dialog's 5000 ms
                    // duration.
                    activity.mRootView.postDelayed(new FinishActivityRunnable(this), 6000L);
                    break;
                case MXRARActivity.SHOW_SCAN_DOT:
                    if(activity.mReadType == MXRConstant.READ_TYPE.ONLINE) {
                        activity.refreshScanDotsView();
                    }
            }

        }
    }
}
