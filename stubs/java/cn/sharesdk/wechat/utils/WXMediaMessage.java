// Stand-in for WeChat's WXMediaMessage, as ShareSDK passes it on: the message's media object.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
	public Object mediaObject;
}
