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
    
    AvatarUploadRunnable(AccountEditActivity paramAccountEditActivity, Bitmap paramBitmap)
    {
      this.activity = paramAccountEditActivity;
      this.bitmap = paramBitmap;
    }
    
    public void run()
    {
    	DatabaseHelper localDatabaseHelper = DatabaseHelper.getInstance(this.activity);
        String str = localDatabaseHelper.getLoginUserId();
        // The array holds the user id, then the encoded bitmap.
        String[] arrayOfString = new String[2];
        arrayOfString[0] = str;
        arrayOfString[1] = this.activity.encodeBitmap(this.bitmap);
        User localUser = ServiceClient.getInstance().uploadAvatar(arrayOfString);
        // Only a non-null user with back code 0 counts as success. On failure nothing changes and
        // no message is sent.
        if ((localUser != null) && (localUser.getUserBackCode() == 0)) {
        	// The image view is updated only through runOnUiThread.
        	this.activity.runOnUiThread(new AvatarDisplayRunnable(this));
        	localDatabaseHelper.updateLoginAvatar(localUser.getAvatar());
            String picPath = AppHelper.getInstance().getAvatarPath();
            // Saves the bitmap locally as avatar path + user id + ".jpg", for example
            // "<avatarPath>42.jpg" for user "42".
            AppHelper.getInstance().savePicture(picPath + str + ".jpg", this.bitmap);
        }
    }
}
