/*
 * Handles callbacks from the WeChat share library: a message request brings up this app through
 * its own launch intent, and a show request counts one more share when it carries an app-extend
 * object.
 */
package com.syviria.easylesson.wxapi;

import android.content.Intent;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.syviria.easylesson.util.AppUtils;

public class WXEntryActivity extends WechatHandlerActivity {

	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		// The launch intent comes from the package manager for this package, so it opens whatever
		// entry activity the app declares.
		Intent iLaunchMyself = getPackageManager()
				.getLaunchIntentForPackage(getPackageName());
		startActivity(iLaunchMyself);
	}

	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		// Null messages, null media and other media types are ignored, so only app-extend shares
		// raise the count.
		if (msg != null && msg.mediaObject != null
				&& (msg.mediaObject instanceof WXAppExtendObject)) {
			AppUtils.getInstance().incrementSharedCount(WXEntryActivity.this);
		}
	}
}
