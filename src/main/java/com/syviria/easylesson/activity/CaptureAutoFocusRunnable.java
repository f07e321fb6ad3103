/*
 * Starts one camera autofocus with the activity's autoFocusCallback, but only while the activity's
 * previewing flag is true; once it is false, no autofocus is requested.
 */
package com.syviria.easylesson.activity;

class CaptureAutoFocusRunnable implements Runnable{
    
    final CaptureActivity activity;
    
    CaptureAutoFocusRunnable(CaptureActivity activity)
    {
      this.activity = activity;
    }
    
    public void run()
    {
      if (this.activity.previewing) {
    	  this.activity.camera.autoFocus(this.activity.autoFocusCallback);
      }
    }
}
