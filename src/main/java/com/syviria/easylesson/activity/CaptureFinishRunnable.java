/*
 * Closes the capture activity by calling finish when run, so closing can be posted or scheduled as
 * a Runnable.
 */
package com.syviria.easylesson.activity;

class CaptureFinishRunnable implements Runnable{
    
    final CaptureActivity activity;
    
    CaptureFinishRunnable(CaptureActivity activity)
    {
      this.activity = activity;
    }
    
    public void run()
    {
      this.activity.finish();
    }
}
