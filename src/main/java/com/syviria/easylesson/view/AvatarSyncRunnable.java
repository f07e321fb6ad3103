/*
 * Uploads an avatar bitmap for the logged-in user on a worker thread, sending the user id and the
 * fragment's encoded bitmap to the service client as a two-element array.
 */
package com.syviria.easylesson.view;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.syviria.easylesson.model.User;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ServiceClient;

class AvatarSyncRunnable implements Runnable
{
    final MyFragment fragment;
    final Bitmap avatarBitmap;
    
    AvatarSyncRunnable(MyFragment fragment, Bitmap bitmap)
    {
        this.fragment = fragment;
        avatarBitmap = bitmap;
    }

    public void run()
    {
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(fragment.activity);
        String userId = databaseHelper.getLoginUserId();
        User user = ServiceClient.getInstance().uploadAvatar(new String[] {
            userId, fragment.encodeBitmap(avatarBitmap)
        });
        // A null user or any nonzero back code counts as failure and leaves the database
        // untouched, and an avatar already stored locally is never overwritten.
        if(user != null && user.getUserBackCode() == 0)
        {
            if(TextUtils.isEmpty(databaseHelper.getLoginAvatar()))
                databaseHelper.updateLoginAvatar(user.getAvatar());
        }
    }
}
