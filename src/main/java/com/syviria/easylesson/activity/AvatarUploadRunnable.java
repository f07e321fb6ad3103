/*
 * Uploads a new avatar for the logged-in user and, on success, updates the screen, the local
 * database and a cached picture file. The activity encodes the bitmap, which is sent along with
 * the user id. Only a non-null User whose back code is 0 counts as success; any other result
 * changes nothing.
 */
package com.syviria.easylesson.activity;

import android.graphics.Bitmap;

import com.syviria.easylesson.model.User;
import com.syviria.easylesson.util.AppHelper;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ServiceClient;

class AvatarUploadRunnable implements Runnable{
    
	/**
	 * 个人账户编辑Activity
	 */
    final AccountEditActivity activity;
    
    final Bitmap bitmap;
    
    AvatarUploadRunnable(AccountEditActivity activity, Bitmap bitmap)
    {
      this.activity = activity;
      this.bitmap = bitmap;
    }
    
    public void run()
    {
    	DatabaseHelper databaseHelper = DatabaseHelper.getInstance(this.activity);
        String userId = databaseHelper.getLoginUserId();
        String[] params = new String[2];
        params[0] = userId;
        params[1] = this.activity.encodeBitmap(this.bitmap);
        User user = ServiceClient.getInstance().uploadAvatar(params);
        if ((user != null) && (user.getUserBackCode() == 0)) {
        	this.activity.runOnUiThread(new AvatarDisplayRunnable(this));
        	databaseHelper.updateLoginAvatar(user.getAvatar());
            String picPath = AppHelper.getInstance().getAvatarPath();
            // The cached file is named after the user id, so user id 42 is saved as 42.jpg under
            // the avatar path.
            AppHelper.getInstance().savePicture(picPath + userId + ".jpg", this.bitmap);
        }
    }
}
