/*
 * Runs an APK download in the background and shows its progress in a custom notification.
 * onStartCommand reads the download URL and the target-page flag from the intent, starts the
 * download through AppHelper with this service as the InitAPKInterface callback, marks the app as
 * updating and posts the notification. The callbacks updateProgressBar, downloadFailed and
 * downloadFinished then redraw or remove that notification. The two finishing callbacks clear the
 * updating flag and stop the service. onCreate must run before any of them, because it builds the
 * notification and RemoteViews that they all share.
 */
package com.syviria.easylesson.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.MainManageActivity;
import com.syviria.easylesson.activity.SettingActivity;
import com.syviria.easylesson.model.InitAPKInterface;
import com.syviria.easylesson.util.AppHelper;
import com.syviria.easylesson.util.AppUtils;

/**
 * @ClassName UpdateService
 * @Description APK下载服务（通知栏）
 */
public class UpdateService extends Service implements InitAPKInterface {

	/**
	 * Custom layout shared by every callback; after each edit it is reassigned to contentView and
	 * re-notified, or the change would not show.
	 */
	private RemoteViews remoteViews;
	/** 通知管理器 **/
	private NotificationManager notificationManager = null;
	/** 通知对象 **/
	private Notification notification = null;
	/** 通知栏显示的ID **/
	private int notificationId = 1234;
	/** 进度条的值 **/
	private int progress = 0;
	private String downloadUrl = null;
	// if 1, the notification opens the settings page
	private int returnToSettings = 0;

	/**
	 * Build the content Intent
	 * 
	 * @return PendingIntent entity
	 */
	private PendingIntent createContentIntent() {
		// Taken from the "startActivity" extra: 1 opens SettingActivity, and any other value,
		// including the default 0, opens MainManageActivity.
		if (returnToSettings == 1) {
			return PendingIntent.getActivity(this, 0, new Intent(this,
					SettingActivity.class), 0);
		}
		return PendingIntent.getActivity(this, 0, new Intent(this,
				MainManageActivity.class), 0);
	}

	@Override
	public void downloadFailed() {
		remoteViews.setTextViewText(R.id.tv_progress,
				getString(R.string.app_download_failed));
		// The bar stays at the last reported value, so a failure at 40% leaves it at 40 next to
		// the failure text.
		remoteViews.setProgressBar(R.id.pb_download, 100, progress, false);
		notification.contentView = remoteViews;
		// Reusing notificationId replaces the existing notification instead of stacking a new one.
		notificationManager.notify(notificationId, notification);
		AppHelper.getInstance().saveUpdating(this, false);
		stopSelf();
	}

	@Override
	public void downloadFinished() {
		// On success the progress notification is removed entirely rather than updated.
		notificationManager.cancel(notificationId);
		AppHelper.getInstance().saveUpdating(this, false);
		stopSelf();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) this
				.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.icon = android.R.drawable.stat_sys_download;
		notification.tickerText = getString(R.string.app_name) + "更新";
		notification.when = System.currentTimeMillis();
		notification.defaults = Notification.DEFAULT_LIGHTS;
		remoteViews = new RemoteViews(getPackageName(),
				R.layout.service_update_version);
		notification.contentView = remoteViews;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		AppHelper.getInstance().saveUpdating(this, false);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// With a null intent nothing is downloaded; only the updating flag is reset.
		if (intent == null) {
			AppHelper.getInstance().saveUpdating(this, false);
		} else {
			downloadUrl = intent.getStringExtra("url");
			returnToSettings = intent.getIntExtra("startActivity", 0);
			// The download is started before the flag is saved, and its callbacks come back into
			// this service.
			AppHelper.getInstance().downloadApk(downloadUrl, this);
			AppHelper.getInstance().saveUpdating(this, true);
			// 显示文字信息
			AppUtils.getInstance().showCustomToast(this,
					getString(R.string.downloading_msg), 2000);
			PendingIntent contentIntent = this.createContentIntent();
			// This attaches the content intent with an empty title and text; every later callback
			// sets contentView back to remoteViews before notifying.
			notification.setLatestEventInfo(this, "", "", contentIntent);
			notificationManager.notify(notificationId, notification);
		}
		super.onStartCommand(intent, flags, startId);
		// If the process is killed, the system restarts the service and hands it the last intent
		// again, so the download starts over from here.
		return Service.START_REDELIVER_INTENT;
	}

	@Override
	public void updateProgressBar(long totalSize, long downloadSize) {
		// 计算百分比
		progress = (int) ((float) downloadSize / (float) totalSize * 100);
		// 更新进度条
		remoteViews.setTextViewText(R.id.tv_progress,
				getString(R.string.app_downloaded_progress, progress));
		// A maximum of 100 matches the percentage computed above.
		remoteViews.setProgressBar(R.id.pb_download, 100, progress, false);
		notification.contentView = remoteViews;
		notificationManager.notify(notificationId, notification);
	}
}
