/*
 * Shows a student's avatar in StudentFragment's icon view from a URL, with the bundled head
 * drawable as fallback.
 */
package com.syviria.easylesson.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.syviria.easylesson.R;

class StudentAvatarRunnable implements Runnable {

    final StudentFragment fragment;

    final String avatarUrl;

    StudentAvatarRunnable(StudentFragment studentFragment, String avatarUrl) {
        this.fragment = studentFragment;
        this.avatarUrl = avatarUrl;
    }

    @Override
    public void run() {
        // The default bitmap is decoded again on every run and passed in both bitmap arguments of
        // fb.display together with the image view and the URL.
        Bitmap defaultAvatar = BitmapFactory.decodeResource(fragment.getResources(), R.drawable.head);
        this.fragment.fb.display(fragment.iconImageView, avatarUrl, defaultAvatar, defaultAvatar);
    }
}
