/*
 * Sends an empty message 1 to the VolumeShowActivity handler, so a posted or delayed run can
 * trigger that handler case.
 */
package com.syviria.easylesson.activity;

class VolumeMessageRunnable implements Runnable{
    
	/**
	 * Activity对象
	 */
    final VolumeShowActivity activity;
    
    VolumeMessageRunnable(VolumeShowActivity activity)
    {
      this.activity = activity;
    }
    
    public void run()
    {
      this.activity.handler.sendEmptyMessage(1);
    }
}
