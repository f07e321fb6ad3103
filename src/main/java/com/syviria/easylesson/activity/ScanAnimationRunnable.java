/*
 * Shows the scan overlay on the capture screen and starts the scan-line animation only the first
 * time. It starts the activity's PollThread only if none exists yet, so repeated runs do not start
 * duplicates.
 */
package com.syviria.easylesson.activity;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.syviria.easylesson.R;

class ScanAnimationRunnable implements Runnable
{
  final ScanDelayRunnable task;
  
  ScanAnimationRunnable(ScanDelayRunnable task)
  {
    this.task = task;
  }
  
  public void run()
  {
	this.task.activity.scanLayout.setVisibility(View.VISIBLE);
    if (!this.task.activity.scanAnimationStarted)
    	this.task.activity.scanLine.startAnimation(AnimationUtils.loadAnimation(this.task.activity, R.anim.translatescan));
    this.task.activity.scanAnimationStarted = true;
    if (this.task.activity.pollThread == null){
    	this.task.activity.pollThread = new PollThread(this.task.activity);
    	this.task.activity.pollThread.start();
    }
  }
}
