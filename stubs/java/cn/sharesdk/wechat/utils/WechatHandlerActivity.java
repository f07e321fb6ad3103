// Stand-in for ShareSDK's WechatHandlerActivity (the activity WeChat calls back into): a plain
// Activity with the two message hooks.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {

	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
