// Stand-in for ShareSDK's OnekeyShare: show records the share in OnekeyShare.last.
package cn.sharesdk.onekeyshare;

import android.content.Context;

public class OnekeyShare {
	public static OnekeyShare last;
	public String platform, title, titleUrl, text, url;

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Only sets last; ShareSDK's show opens the share menu.
	 */
	public void show(Context context) {
		last = this;
	}
}
