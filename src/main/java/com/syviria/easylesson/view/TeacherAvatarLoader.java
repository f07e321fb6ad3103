/*
 * Shows the avatar at avatarUrl in the fragment's avatarView through its bitmapLoader. The bundled
 * head drawable is given as both bitmap arguments.
 */
package com.syviria.easylesson.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.syviria.easylesson.R;

class TeacherAvatarLoader implements Runnable
{
    final TeacherFragment fragment;
    final String avatarUrl;

    TeacherAvatarLoader(TeacherFragment fragment, String avatarUrl)
    {
        this.fragment = fragment;
        this.avatarUrl = avatarUrl;
    }

    @Override
    public void run()
    {
        // Decoded again on each run.
        Bitmap icon = BitmapFactory.decodeResource(this.fragment.getResources(), R.drawable.head);
        this.fragment.bitmapLoader.display(this.fragment.avatarView, this.avatarUrl, icon, icon);
    }
}
