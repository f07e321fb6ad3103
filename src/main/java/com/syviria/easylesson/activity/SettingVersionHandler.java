/*
 * Handles the version-check result for SettingActivity. Message 1 with a VersionInfo object stores
 * it, offers an update dialog when a download URL exists and no update is running, and marks that
 * a new version exists. Message 1 with no object marks the app as up to date.
 */
package com.syviria.easylesson.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.syviria.easylesson.R;
import com.syviria.easylesson.model.VersionInfo;
import com.syviria.easylesson.util.AppHelper;

class SettingVersionHandler extends Handler {

	final SettingActivity activity;
	
	SettingVersionHandler(SettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void handleMessage(Message msg) {
        if (msg != null) {
        	
        	// Results that arrive after the activity has stopped are dropped, so a stopped screen
        	// gets no dialog or text change.
        	if (activity.stopped) {
        		return;
        	}
        	
            switch (msg.what) {
	            case 1:	
	            	if (msg.obj != null) {
	            		activity.versionInfo = (VersionInfo)msg.obj;
	            		
	            		// The dialog needs a non-empty app URL and no update already in progress,
	            		// so a check during a download does not prompt again.
	            		if (!TextUtils.isEmpty(activity.versionInfo.getAppUrl()) && 
	            				!AppHelper.getInstance().isUpdating(activity)) {
							//弹出新版本提示
							activity.showVersionDialog(activity.versionInfo);
	            		}
	            		
            			//检测到更新：设置有新版本
            			activity.newVersionText.setText(activity.getString(R.string.has_new_version));
            			// The new-version label is set for any non-null result, even when the
            			// dialog is skipped; only a null obj reports the latest version.
            			activity.newVersionText.setTextColor(activity.getResources().getColor(R.color.blue));
	            	} else {
	            		//未检测到更新
	            		activity.newVersionText.setText(activity.getString(R.string.is_lastest_version));
	            	}	            	
	            	
	            	break;
            
            }
        }
    }

}
