package com.garlevel.tools;

import android.app.Activity;

/**
 * 网页里的分享按钮调用：切到主线程后交给ShareTools。
 */
public class Share {
    private Activity activity;

    public Share(Activity activity) {
        this.activity = activity;
    }

    public void share(final String title, final String text, String imageUrl, final String url, final String platform) {
        activity.runOnUiThread(() -> ShareTools.share(activity, platform, title, text, url));
    }
}
