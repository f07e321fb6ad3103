/*
 * Handles an afinal image download: on success it decodes a bitmap from the stored path and shows
 * it in up to two image views, skipping either one when it is null.
 */
package com.syviria.easylesson.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;

import net.tsz.afinal.http.AjaxCallBack;

class ImageLoadCallback extends AjaxCallBack {
    final ServiceClient owner;
    final String path;
    final ImageView primaryView;
    final ImageView secondaryView;

    ImageLoadCallback(ServiceClient serviceClient, String path, ImageView primaryView, ImageView secondaryView) {
        this.owner = serviceClient;
        this.path = path;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
    }

    public void onImageDownloaded(File file) {
        super.onSuccess(file);
        // Decodes from path, not from the delivered file, so path must be where the download was
        // written; decodeFile gives null for an unreadable image, and that null clears the views.
        Bitmap bitmap = BitmapFactory.decodeFile(this.path);
        if (this.primaryView != null) {
            this.primaryView.setImageBitmap(bitmap);
        }
        if (this.secondaryView != null) {
            this.secondaryView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onLoading(long count, long current) {
        super.onLoading(count, current);
    }

    @Override
    public void onSuccess(Object result) {
        onImageDownloaded((File) result);
    }
}
