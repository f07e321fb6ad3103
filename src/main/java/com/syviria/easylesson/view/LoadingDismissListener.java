/*
 * Registered by LoadingProgressDialog's constructor, so every dismissal of that dialog cancels its
 * progress timer through dismissTimer.
 */
package com.syviria.easylesson.view;

import android.content.DialogInterface;

class LoadingDismissListener implements DialogInterface.OnDismissListener {

	final LoadingProgressDialog dialog;

	LoadingDismissListener(LoadingProgressDialog dialog){
		this.dialog = dialog;
	}

    @Override
    public void onDismiss(DialogInterface dialog) {
    	this.dialog.dismissTimer();
    }
}
