/*
 * Shows one news item in a WebView, either a local HTML template filled with server JSON or native
 * dialogs for replying, font size, collecting and copying the link. onCreate takes the newsId,
 * builds the views and the WebView with its jsObj bridge, reads the saved font size and starts
 * LoadHtml. LoadHtml fetches the detail JSON in the background, then hands the raw JSON and font
 * size to the page's initHtml. The menu, share, reply and comment-list buttons are only wired once
 * that load succeeds. Worker threads and the page's JavaScript send results back through MHandler,
 * which shows toasts or opens the image viewer on the main thread.
 */
package com.garlevel.zslj.detail;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.edmodo.rangebar.RangeBar;
import com.google.gson.Gson;
import com.garlevel.UI.MyDialog;
import com.garlevel.activity.LuckyLogonActivity;
import com.garlevel.activity.ShowImageActivity;
import com.garlevel.base.BaseActivity;
import com.garlevel.domain.NewsPub;
import com.garlevel.hljrb.jb.R;
import com.garlevel.server.NewsCommentServer;
import com.garlevel.server.NewsServer;
import com.garlevel.server.VoteServer;
import com.garlevel.tools.PublicValue;
import com.garlevel.tools.ShareTools;
import com.garlevel.tools.SharedPreferencesTools;
import com.garlevel.tools.SqlHelper;
import com.garlevel.tools.Tools;
import com.garlevel.zslj.reply.NewsReviewActivity;
import com.garlevel.zslj.user.LoginActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 新闻详情页
 */
@SuppressLint("HandlerLeak")
public class LuckDetailActivity extends BaseActivity {

    /**
     * html页面中点击的回复ID，null表示回复新闻
     */
    private Integer clickedReplyId;
    /**
     * 文字大小 <br> 0:大 1:中 2:小
     */
    private int fontSize = 1;
    /**
     * Stays 0 when neither the saved state nor the launching intent carries one;
     * onSaveInstanceState writes it back so a recreated activity reloads the same item.
     */
    private int newsId = 0;
    /**
     * Whole server reply, including ret and data. It is written on the LoadHtml worker thread and
     * later pasted unchanged into a javascript: URL, so it must be valid JSON text for initHtml to
     * receive an object.
     */
    private String newsJson = null;
    /**
     * Filled from the "data" field only when the detail request returns ret 1, and stays null
     * otherwise.
     */
    NewsPub news;
    ImageView backButton, menuButton, commentButton, shareButton;
    private WebView web_content;
    private LinearLayout reply;
    Button button_luck;
    Dialog replyDailog;
    TextView commentNumber;
    /**
     * Created in onCreate on the main thread, so messages sent from PostVoteThread,
     * PostCommentThread and the JS bridge are handled on the UI thread.
     */
    private MHandler mHandler;
    /**
     * 收藏标签
     */
    boolean tag = false;
    /**
     * 初始化弹出框
     */
    Dialog menuDialog = null;
    /**
     * 加载文章的进度框
     */
    Dialog loadDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Refreshed before LoadHtml starts so the detail request carries the current member id (0
        // when nobody is logged in).
        PublicValue.USER = Tools.getUserInfo(this);
        if (savedInstanceState != null) {
            newsId = savedInstanceState.getInt("newsId");
        } else {
            newsId = getIntent().getIntExtra("newsId", 0);
        }
        // Must exist before any worker thread or bridge call, since they all post straight to
        // mHandler.
        mHandler = new MHandler(this);
        setContentView(R.layout.luck_item);
        backButton = (ImageView) findViewById(R.id.back);
        menuButton = (ImageView) findViewById(R.id.menu);
        commentButton = (ImageView) findViewById(R.id.commentCount);
        commentNumber = (TextView) findViewById(R.id.commentCountNumber);
        shareButton = (ImageView) findViewById(R.id.share);
        web_content = (WebView) findViewById(R.id.web_content);
        reply = (LinearLayout) findViewById(R.id.reply);
        button_luck = (Button) findViewById(R.id.button_luck);
        setNeedBackGesture(true);
        initWebView();
        // Runs before LoadHtml so the fontSize passed to initHtml is the stored choice rather than
        // the default.
        initSysoutFontSize();
        new LoadHtml().execute();
    }

    /**
     * 设置文章的字体
     */
    private void initSysoutFontSize() {
        // The map comes from the FONT_SIZE preference written by the range bar listener, with
        // "size" stored as a string. A missing map gives 1 (medium). A missing key or non-numeric
        // value makes parseInt throw, and the catch also falls back to 1.
        Map map = SharedPreferencesTools.getValue(this, "FONT_SIZE");
        try {
            if (map != null) {
                fontSize = Integer.parseInt((String) map.get("size"));
            } else {
                fontSize = 1;
            }
        } catch (Exception e) {
            fontSize = 1;
        }
    }

    /**
     * 初始化加载webView页面，处理JavaScript交互
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initWebView() {
        try {
            WebSettings setting = web_content.getSettings();
            setting.setJavaScriptEnabled(true);
            setting.setAppCacheEnabled(true);
            // 设置文件存储路径。
            String cacheDirPath = getApplicationContext().getDir(
                    "cache", Context.MODE_PRIVATE).getPath();
            // The app cache lives in the private "cache" directory returned by getDir.
            setting.setAppCachePath(cacheDirPath);
            // 加载页面并设置本地调用对象及其接口（接口只在4.2及以上添加）
            web_content.loadUrl("file:///android_asset/detail/index.html");
            // The jsObj bridge is only added on API 17 and above. On older devices the page has no
            // jsObj, so image, video, reply and vote callbacks never reach the app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                web_content.addJavascriptInterface(new JSInterface(), "jsObj");
            web_content.setWebViewClient(new xWebViewClientent());
        } catch (Exception e) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs again every time the activity returns to the foreground, for example after
        // LoginActivity, so a fresh login is picked up.
        PublicValue.USER = Tools.getUserInfo(this);
        PublicValue.HARDID = SharedPreferencesTools.getValue(this, "UUID",
                "UUID");
        // Back and luck buttons are wired here, with a new OnClick on each onStart; the other
        // buttons wait for a successful load.
        backButton.setOnClickListener(new OnClick());
        button_luck.setOnClickListener(new OnClick());

    }

    private void callLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        // Request code 0 is not checked in onActivityResult, which re-renders the page whatever
        // the result.
        startActivityForResult(intent, 0);
    }

    /**
     * 回复提示框
     */
    private void alertInputDialog() {
        // With no logged-in user the login screen opens instead of the input box.
        if (PublicValue.USER == null) {
            callLoginActivity();
        } else {
            // 创建弹出的提示框
            replyDailog = new Dialog(this);
            replyDailog.show();
            Window window = replyDailog.getWindow();
            // The content view is set on the dialog's window after show().
            window.setContentView(R.layout.reply_layout);
            // 设置窗口背景为透明 就可以显示阴影
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final EditText editText = (EditText) (window.findViewById(R.id.edit));
            final ImageView cancel = (ImageView) window.findViewById(R.id.cancel);
            final ImageView save = (ImageView) window.findViewById(R.id.save);
            cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    replyDailog.cancel();
                }
            });
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String commentStr = editText.getText().toString();
                    if (commentStr == null || "".equals(commentStr)) {
                        Toast.makeText(getApplicationContext(), "请填写评论回内",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // The length check only runs for non-empty text; more than 200 characters
                        // keeps the dialog open with a warning, exactly 200 is sent.
                        if (commentStr.length() > 200) {
                            Toast.makeText(getApplicationContext(),
                                    "评论字数应小于200字", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // clickedReplyId is read at send time: null posts a comment on the news, a
                        // number replies to that comment. uid is sent as an empty string.
                        PostCommentThread postCommentThread = new PostCommentThread(newsId,
                                clickedReplyId, PublicValue.USER.getId(), editText.getText().toString(),
                                "");
                        postCommentThread.start();
                        // The box closes right away; success or failure is reported later by
                        // MHandler's ACTION_POST_COMMENT toast.
                        replyDailog.cancel();
                    }

                }
            });
        }
    }

    /**
     * 弹出新闻详情功能选项框
     */
    private void alertMenuDialog() {
        // 创建弹出的提示框
        menuDialog = new Dialog(this);
        menuDialog.show();
        Window window = menuDialog.getWindow();
        window.setContentView(R.layout.news_detail_menu_layout);
        // The dialog sits at the bottom with no decor padding and takes its width from
        // PublicValue.WIDTH.
        window.setGravity(Gravity.BOTTOM);
        // 以下这两句是为了保证按钮可以水平满屏
        window.getDecorView().setPadding(0, 0, 0, 0);
        Tools.getScreenWidth(this);
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置窗口背景为透明 就可以显示阴影
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        lp.width = PublicValue.WIDTH;
        window.setAttributes(lp);

        RangeBar bar = (RangeBar) window.findViewById(R.id.font_size);
        // 左滑块索引为 2 - fontSize，右滑块固定在 2
        bar.setThumbIndices(2 - fontSize, 2);

        Button collectBtn = (Button) window.findViewById(R.id.collect);
        Button copyUrl = (Button) window.findViewById(R.id.copy_url);

        // 滑动滑条监听
        bar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {

            @Override
            public void onIndexChangeListener(RangeBar rangeBar, int leftPinIndex,
                                              int rightPinIndex) {
                // Converts the thumb back to a size code, for example left index 0 becomes
                // setFontSize(2), and restyles the page in place without reloading; the right
                // thumb is ignored.
                web_content.loadUrl("javascript:setFontSize("
                        + (2 - leftPinIndex) + ")");

                Map<String, String> map = new HashMap<String, String>();
                String fontName = "";
                int size = 2 - leftPinIndex;
                // Keeping fontSize current means a later initHtml call from onActivityResult uses
                // the size the user just picked.
                fontSize = size;
                switch (size) {
                    case 0:
                        fontName = "大";
                        break;
                    case 1:
                        fontName = "中";
                        break;
                    case 2:
                        fontName = "小";
                        break;
                    // An index outside 0..2 leaves the name empty, but the numeric size is still
                    // stored.
                    default:
                        break;
                }
                map.put("name", fontName);
                map.put("size", size + "");
                // Saved under FONT_SIZE with both a display name and the size string, which
                // initSysoutFontSize parses on the next open.
                SharedPreferencesTools.setValue(LuckDetailActivity.this, map, "FONT_SIZE");
            }


        });

        collectBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // This path always inserts and toasts; it neither checks nor sets the tag used by
                // the menu button.
                SqlHelper hleper = new SqlHelper();
                hleper.addCollect(news, LuckDetailActivity.this);
                Toast.makeText(getApplicationContext(), "收藏成功",
                        Toast.LENGTH_SHORT).show();
                menuDialog.cancel();
            }
        });

        copyUrl.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                try {
                    // 旧版本使用 android.text.ClipboardManager
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // The copied link is BASEURL followed by lookHtmlFromTemplet.do?newsid=
                        // and the current newsId.
                        clipboardManager.setText(PublicValue.BASEURL
                                + "lookHtmlFromTemplet.do?newsid=" + newsId);
                    } else {
                        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        android.content.ClipData textCd = android.content.ClipData
                                .newPlainText(
                                        "url",
                                        PublicValue.BASEURL
                                                + "lookHtmlFromTemplet.do?newsid="
                                                + newsId);

                        clipboard.setPrimaryClip(textCd);
                    }
                    // The success toast appears only when no exception was thrown; the dialog
                    // closes either way.
                    Toast.makeText(getApplicationContext(), "复制成功",
                            Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
                menuDialog.cancel();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("newsId", newsId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replays the cached JSON with the current fontSize. If the load has not finished or
        // failed, newsJson is null and the page receives initHtml(null, size).
        web_content.loadUrl("javascript:initHtml("
                + newsJson + ", " + fontSize + ")");
    }

    /**
     * 加载新闻内容任务
     */
    private class LoadHtml extends AsyncTask<Object, Object, Integer> {

        @Override
        protected void onPreExecute() {
            // The loading dialog is built once and reused if the task runs again.
            if (loadDialog == null)
                loadDialog = MyDialog.createLoadingDialog(
                        LuckDetailActivity.this, "新闻加载中……");
            loadDialog.show();
        }

        @Override
        protected Integer doInBackground(Object... params) {

            try {
                NewsServer newsServer = new NewsServer();
                int memberid = 0;
                if (PublicValue.USER != null) {
                    memberid = PublicValue.USER.getId();
                }
                // The request sends the news id, the member id, the device id from
                // PublicValue.HARDID and the app version.
                newsJson = newsServer.getNewsDetail(newsId, memberid,
                        PublicValue.HARDID,
                        Tools.getVision(getApplicationContext()));
                JSONObject json = new JSONObject(newsJson);
                int ret = json.getInt("ret");
                // Only ret 1 counts as success and returns 1 after a 500 ms pause; any other ret,
                // bad JSON or network exception returns 0.
                if (ret == 1) {
                    String data = json.getString("data");
                    news = new Gson().fromJson(data, NewsPub.class);
                    Thread.sleep(500);
                    return 1;
                } else {
                    return 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }

        protected void onPostExecute(Integer result) {
            // Runs on the UI thread and closes the loading dialog before either outcome.
            loadDialog.cancel();
            if (1 == result) {
                menuButton.setOnClickListener(new OnClick());
                shareButton.setOnClickListener(new OnClick());
                reply.setOnClickListener(new OnClick());
                commentButton.setOnClickListener(new OnClick());
                // 评论个数
                if (news.getNewsPubExt().getReviewcount() > 0)
                    commentNumber.setText(news.getNewsPubExt().getReviewcount()
                            + "");
                // 调用js加载html
                web_content.loadUrl("javascript:initHtml("
                        + newsJson + ", " + fontSize + ")");
            } else {
                Toast.makeText(getApplicationContext(), "新闻获取失败",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Static, holding the activity only through a WeakReference, so queued messages do not keep
     * the activity strongly reachable.
     */
    private static class MHandler extends Handler {
        /**
         * The message codes 1 to 3 match the what values set by the bridge and the two worker
         * threads.
         */
        private final int ACTION_POST_COMMENT = 1;
        private final int ACTION_POST_VOTE = 2;
        private final int ACTION_SHOW_BIG_PIC = 3;
        WeakReference<LuckDetailActivity> mActivity;

        MHandler(LuckDetailActivity activity) {
            mActivity = new WeakReference<LuckDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ACTION_POST_COMMENT:
                    // The flag is postComment's boolean result as forwarded by PostCommentThread.
                    boolean flag = msg.getData().getBoolean("flag");
                    if (flag) {
                        Toast.makeText(mActivity.get(), "评论成功",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mActivity.get(), "评论失败",
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                case ACTION_POST_VOTE:
                    // Shows the server's msg, or the fallback text PostVoteThread puts in when the
                    // response cannot be parsed.
                    Toast.makeText(mActivity.get(),
                            msg.getData().getString("msg"), Toast.LENGTH_SHORT)
                            .show();
                    break;
                case ACTION_SHOW_BIG_PIC:
                    // The image URL reported by the page is passed on to ShowImageActivity as the
                    // "imgSrc" extra.
                    String url = msg.getData().getString("imgSrc");
                    Intent intent = new Intent(mActivity.get(),
                            ShowImageActivity.class);
                    intent.putExtra("imgSrc", url);
                    mActivity.get().startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 页面中JavaScript交互
     */
    private class JSInterface {

        @JavascriptInterface
        public void showBigPic(String url) {
            Message msg = new Message();
            msg.what = mHandler.ACTION_SHOW_BIG_PIC;
            Bundle data = new Bundle();
            data.putString("imgSrc", url);
            msg.setData(data);
            mHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void playVideo(String url) {
            // Hands the URL to any installed app that can view video/mp4 content.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), "video/mp4");
            startActivity(intent);

        }

        @JavascriptInterface
        public void comment(String replyId) {
            // replyId must be a decimal string; a non-number makes parseInt throw before the
            // dialog opens.
            clickedReplyId = Integer.parseInt(replyId);
            alertInputDialog();
        }

        @JavascriptInterface
        public void userSurvey(String ids) {
            if (PublicValue.USER == null) {
                callLoginActivity();
            } else if (ids != null && ids.length() > 0) {
                // The page joins the chosen option ids with "##", turned into a comma list here,
                // for example "3##5" becomes "3,5". Null or empty shows a prompt to choose an
                // option.
                ids = ids.replace("##", ",");
                PostVoteThread postVoteThread = new PostVoteThread(ids);
                postVoteThread.start();
            } else {
                Toast.makeText(getApplicationContext(), "请选择选项",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 投票功能,访问服务器
     */
    class PostVoteThread extends Thread {
        private String voteItemIds;

        public PostVoteThread(String voteItemIds) {
            this.voteItemIds = voteItemIds;
        }

        public void run() {
            VoteServer server = new VoteServer();
            // An anonymous voter is sent as -1, unlike the 0 that LoadHtml uses for the detail
            // request.
            int memberid = -1;
            if (PublicValue.USER != null) {
                memberid = PublicValue.USER.getId();
            }
            // 访问服务器进行投票操作
            String jsonStr = server.postItem(this.voteItemIds,
                    PublicValue.HARDID, memberid);
            Message msg = new Message();
            msg.what = mHandler.ACTION_POST_VOTE;
            Bundle data = new Bundle();
            // The Bundle is attached first and filled afterwards; it is the same object, so the
            // later puts still arrive with the message.
            msg.setData(data);
            try {
                JSONObject json = new JSONObject(jsonStr);
                data.putInt("ret", json.getInt("ret"));
                data.putString("msg", json.getString("msg"));
            } catch (Exception e) {
                // A null or unparsable response falls back to ret 3 and the "vote failed" text;
                // MHandler only reads msg.
                data.putInt("ret", 3);
                data.putString("msg", "投票失败");
            }
            mHandler.sendMessage(msg);
        }

    }

    /**
     * 访问服务器，评论提交后访问服务器
     */
    class PostCommentThread extends Thread {
        private Integer memberid;
        private Integer newsId;
        private Integer replyId;
        private String txt;
        private String uid;

        public PostCommentThread(Integer newsId, Integer replyId,
                                 Integer memberId, String txt, String uid) {
            this.memberid = memberId;
            this.newsId = newsId;
            this.replyId = replyId;
            this.txt = txt;
            this.uid = uid;
        }

        public void run() {
            NewsCommentServer server = new NewsCommentServer();
            // Runs on its own thread, so the blocking server call stays off the UI thread; only
            // the boolean result goes back.
            boolean flag = server.postComment(this.txt, this.newsId,
                    this.memberid, this.uid, this.replyId);
            Message msg = new Message();
            msg.what = mHandler.ACTION_POST_COMMENT;
            Bundle data = new Bundle();
            data.putBoolean("flag", flag);
            msg.setData(data);
            mHandler.sendMessage(msg);
        }

    }

    /**
     * One listener type serves every button and tells them apart by comparing the clicked view
     * with each field.
     */
    class OnClick implements View.OnClickListener {
        public void onClick(View view) {
            if (view == reply) {
                // Resetting clickedReplyId makes the bottom reply bar comment on the news itself
                // rather than on a previously clicked reply.
                clickedReplyId = null;
                alertInputDialog();
            } else if (view == backButton) {
                LuckDetailActivity.this.finish();
            } else if (view == menuButton) {
                // tag lives only as long as this activity, so the news can be collected again
                // after reopening it.
                if (tag == false) {
                    SqlHelper hleper = new SqlHelper();
                    hleper.addCollect(news, LuckDetailActivity.this);
                    Toast.makeText(getApplicationContext(), "收藏成功",
                            Toast.LENGTH_SHORT).show();
                    tag = true;
                } else {
                    Toast.makeText(getApplicationContext(), "已经收藏",
                            Toast.LENGTH_SHORT).show();
                }
            } else if (view == shareButton) {

                ShareTools share = new ShareTools();
                // news must already be loaded, since ShareTools receives the NewsPub itself.
                share.showShare(false, null, LuckDetailActivity.this, news);
            } else if (view == commentButton) {
                Intent intent = new Intent(LuckDetailActivity.this,
                        NewsReviewActivity.class);
                // The review list gets the news id and the short title from the loaded NewsPub.
                intent.putExtra("newsId", newsId);
                intent.putExtra("title", news.getShorttitle());
                startActivity(intent);
            } else if (view == button_luck) {
                if (PublicValue.USER == null) {
                    callLoginActivity();
                } else {
                    // luckyid comes from the loaded news extension and is forwarded to
                    // LuckyLogonActivity as the "luckyid" extra.
                    String luckyid = news.getNewsPubExt().getLuckyid();
                    Log.i("tag", luckyid);
                    Intent intent = new Intent();
                    intent.putExtra("luckyid", luckyid);
                    intent.setClass(LuckDetailActivity.this,
                            LuckyLogonActivity.class);
                    startActivity(intent);
                }

            }
        }
    }

    /**
     * Pages under the detail asset folder stay in the WebView (false). Every other URL is offered
     * to outside apps with ACTION_VIEW and the BROWSABLE category and returns true, so the WebView
     * itself never navigates there. A failure to start an app is swallowed.
     */
    public class xWebViewClientent extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("webviewtest", "shouldOverrideUrlLoading: " + url);
            if (url != null && url.startsWith("file:///android_asset/detail/")) {
                return false;
            }
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                startActivity(intent);
            } catch (Exception e) {
            }
            return true;
        }
    }
}
