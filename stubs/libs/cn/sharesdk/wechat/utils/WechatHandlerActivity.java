// Stand-in for ShareSDK's WechatHandlerActivity: the WeChat entry's callbacks, which the WeChat SDK would call.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
