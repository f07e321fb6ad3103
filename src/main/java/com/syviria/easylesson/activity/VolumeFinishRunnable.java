/*
 * Finishes the VolumeShowActivity held by its listener; VolumeHideAnimationListener posts it one
 * second after the hide animation ends.
 */
package com.syviria.easylesson.activity;

class VolumeFinishRunnable implements Runnable{
    
	/**
	 * 动画事件监听器
	 */
    final VolumeHideAnimationListener listener;
    
    VolumeFinishRunnable(VolumeHideAnimationListener listener)
    {
      this.listener = listener;
    }
    
    public void run()
    {
    	this.listener.activity.finish();
    }
}
