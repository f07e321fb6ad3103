package com.syviria.easylesson.activity;

class CaptureFinishRunnable implements Runnable{
    
    final CaptureActivity activity;
    
    CaptureFinishRunnable(CaptureActivity paramCaptureActivity)
    {
      this.activity = paramCaptureActivity;
    }
    
    public void run()
    {
      // Closes the capture screen.
      this.activity.finish();
    }
}
