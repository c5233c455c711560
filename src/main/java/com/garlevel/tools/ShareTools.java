package com.garlevel.tools;

import android.content.Context;

import com.garlevel.domain.NewsPub;

import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * 分享新闻或网址：交给一键分享，platform为null时由用户选择平台。
 */
public class ShareTools {

    public void showShare(boolean silent, String platform, Context context, NewsPub news) {
        share(context, platform, news.getTitle(), news.getDigest(),
                PublicValue.BASEURL + "lookHtmlFromTemplet.do?newsid=" + news.getId());
    }

    public void showSharehret(boolean silent, String platform, Context context, String url, String title) {
        share(context, platform, title, title, url);
    }

    static void share(Context context, String platform, String title, String text, String url) {
        OnekeyShare oks = new OnekeyShare();
        oks.setPlatform(platform);
        oks.setTitle(title);
        oks.setTitleUrl(url);
        oks.setText(text);
        oks.setUrl(url);
        oks.show(context);
    }
}
