package com.syviria.easylesson.broadcase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import com.syviria.easylesson.MXRApplication;
import com.syviria.easylesson.download.DownloadManager;
import com.syviria.easylesson.util.ServiceClient;

/**
 * 网络状态变化广播: the app is marked enabled while a network is connected, and downloads that a
 * lost network stopped are restarted when it comes back.
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		NetworkInfo info = ServiceClient.getInstance().getActiveNetwork(context);
		((MXRApplication) context.getApplicationContext()).setEnabled(info != null);
		if (info != null) {
			DownloadManager.getInstance(context).restartDownloads();
		}
	}
}
