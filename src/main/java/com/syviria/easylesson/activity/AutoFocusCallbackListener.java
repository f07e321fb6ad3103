/*
 * Camera autofocus callback that ignores whether focusing succeeded. Each time, it posts the
 * activity's autoFocusRunnable on the preview view to run again one second later, so focusing
 * keeps repeating.
 */
package com.syviria.easylesson.activity;

import android.hardware.Camera;

class AutoFocusCallbackListener implements Camera.AutoFocusCallback{
    
	/**
	 * Activity对象
	 */
    final CaptureActivity activity;
    
    AutoFocusCallbackListener(CaptureActivity activity)
    {
      this.activity = activity;
    }
    
    public void onAutoFocus(boolean success, Camera camera)
    {
      this.activity.previewView.postDelayed(this.activity.autoFocusRunnable, 1000L);
    }
}
