// Stand-in for WeChat's WXAppExtendObject (an app-extend media object), as ShareSDK passes it on.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {
}
