// Stand-in for ShareSDK's ShareSDK: a plain no-op.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	public static void initSDK(Context context) {
	}
}
