/*
 * Waits delay milliseconds on whatever thread runs it, then posts a ScanAnimationRunnable through
 * runOnUiThread, since SystemClock.sleep blocks the caller.
 */
package com.syviria.easylesson.activity;

import android.os.SystemClock;

class ScanDelayRunnable implements Runnable{
    
	/**
	 * Activity对象
	 */
    final CaptureActivity activity;
    
    /**
     * 延迟时间
     */
    final long delay;
    
    ScanDelayRunnable(CaptureActivity activity, long delay)
    {
      this.activity = activity;
      this.delay = delay;
    }
    
    public void run()
    {
      SystemClock.sleep(this.delay);
      this.activity.runOnUiThread(new ScanAnimationRunnable(this));
    }
}
