/*
 * Shows the bitmap held by an AvatarUploadRunnable in its activity's avatar image view; that
 * runnable posts it through runOnUiThread.
 */
package com.syviria.easylesson.activity;

class AvatarDisplayRunnable implements Runnable{
    
    final AvatarUploadRunnable task;
    
    AvatarDisplayRunnable(AvatarUploadRunnable task)
    {
      this.task = task;
    }
    
    public void run()
    {
      this.task.activity.avatarImage.setImageBitmap(this.task.bitmap);
    }
}
