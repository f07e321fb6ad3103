package com.syviria.easylesson.activity;

class CaptureAutoFocusRunnable implements Runnable{
    
    final CaptureActivity activity;
    
    CaptureAutoFocusRunnable(CaptureActivity paramCaptureActivity)
    {
      this.activity = paramCaptureActivity;
    }
    
    public void run()
    {
      // Focusing is requested only while the preview runs. This is how the loop with
      // AutoFocusCallbackListener stops.
      if (this.activity.previewing) {
    	  this.activity.camera.autoFocus(this.activity.autoFocusCallback);
      }
    }
}
