/*
 * Shows one article: the id comes from saved state or the launching intent, a local HTML template
 * loads into a WebView, and a background task fetches the article JSON. When the response has ret
 * 1, the raw JSON and the stored font size are handed to the page's initHtml script. The page
 * calls back through the jsObj bridge for images, video, replies and surveys, and results from
 * worker threads return to the UI thread as MHandler messages that show toasts or start
 * activities. Font size is kept in step between the menu RangeBar, the FONT_SIZE preference and
 * the page's setFontSize script.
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
 * 文章详情 Activity
 * 
 * 
 */
@SuppressLint("HandlerLeak")
public class BaolDetailActivity extends BaseActivity
{
	private WebView web_content;// 文章详情View
	/**
	 * Raw response text, kept so that initHtml can be sent again after returning from login; it
	 * stays null until the background load assigns it.
	 */
	private String newsJson = null;// 文章的json
	/**
	 * Stays 0 when neither saved state nor the intent carries an id.
	 */
	private int newsId = 0;// 文章的ID
	private LinearLayout reply;// 评论按钮

	/**
	 * Id of the comment being answered; null makes the dialog post a top-level comment.
	 */
	private Integer clickedReplyId = null;// 评论对象
	Integer id;// 登录之后的用户ID，未登录为null
	Dialog replyDailog;// 输入式的评论对话框

	private MHandler mHandler;// 消息传递

	/**
	 * The RangeBar's left thumb index is the reverse of this value, index = 2 - fontSize, so 0
	 * (big) sits at index 2 and 2 (small) at index 0.
	 */
	private int fontSize = 1;// 正文大小 0：大；1：中；2小
	Dialog menuDialog = null;// 弹出的菜单
	Dialog loadDialog = null;

	/**
	 * Parsed from the response's data field and null until a load succeeds, which is why handlers
	 * that read it are attached only after success.
	 */
	NewsPub news;// 文章数据
	ImageView backButton;
	ImageView menuButton;
	ImageView commentButton;
	TextView commentNumber;
	ImageView shareButton;

	/**
	 * 复写onCreate方法
	 * 
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		PublicValue.USER = Tools.getUserInfo(this);
		// Saved state takes priority, so a recreated activity reopens the same article.
		if(savedInstanceState != null){
			this.newsId = savedInstanceState.getInt("newsId");
		}else{
			this.newsId = this.getIntent().getIntExtra("newsId", 0);
		}
		
		// Created before initWebView registers the bridge, since showBigPic posts its messages to
		// this handler.
		mHandler = new MHandler(this);
		setContentView(R.layout.activity_news_detail);
		backButton = (ImageView)findViewById(R.id.back);
		menuButton = (ImageView)findViewById(R.id.menu);
		commentButton = (ImageView)findViewById(R.id.commentCount);
		commentNumber = (TextView)findViewById(R.id.commentCountNumber);
		shareButton = (ImageView)findViewById(R.id.share);
		web_content = (WebView)findViewById(R.id.web_content);
		reply = (LinearLayout)findViewById(R.id.reply);

		this.setNeedBackGesture(true);
		initWebView();

		// The size must be read before LoadHtml passes it to initHtml.
		initSysoutFontSize();
		new LoadHtml().execute();

	}

	/**
	 * 初始化正文的大小信息
	 * 
	 */
	private void initSysoutFontSize()
	{

		Map<String, ?> map = SharedPreferencesTools.getValue(this, "FONT_SIZE");
		try
		{
			// A null map means no stored preference; a missing or non-numeric size also falls back
			// to 1 (medium) through the catch.
			if (null != map)
				fontSize = Integer.parseInt((String)map.get("size"));
			else
				fontSize = 1;
		}
		catch (Exception e)
		{
			fontSize = 1;
		}
	}

	/**
	 * 初始化webview的信息以及JS交互接口
	 * 
	 */
	@SuppressLint(
	{ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void initWebView()
	{
		// Any exception during setup is swallowed, leaving whatever settings were applied before
		// it.
		try
		{
			WebSettings setting = web_content.getSettings();
			setting.setJavaScriptEnabled(true);
			String cacheDirPath = "";
			// 设置缓存
			setting.setAppCacheEnabled(true);
			cacheDirPath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
			setting.setAppCachePath(cacheDirPath);
			// The template loads at once; the article data is injected later through initHtml when
			// the request finishes.
			web_content.loadUrl("file:///android_asset/detail/index.html");
			// 设置JavaScript调用java的接口（只在4.2及以上）
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
				web_content.addJavascriptInterface(new JSInterface(), "jsObj");
			// 设置重定向
			web_content.setWebViewClient(new xWebViewClientent());
		}
		catch (Exception e)
		{
		}

	}

	/**
	 * 复写OnStart方法
	 * 
	 */
	@Override
	protected void onStart()
	{
		super.onStart();
		PublicValue.USER = Tools.getUserInfo(BaolDetailActivity.this);
		// HARDID is refreshed on each start; it is sent with both the detail request and vote
		// posts.
		PublicValue.HARDID = SharedPreferencesTools.getValue(this, "UUID", "UUID");
	    // Back is wired here, while the other buttons wait for a successful load.
	    backButton.setOnClickListener(new OnClick());
	}

	/**
	 * http请求加在json，为了之后的控件渲染
	 * 
	 */
	private class LoadHtml extends AsyncTask<Object, Object, Integer>
	{
		@Override
		protected void onPreExecute()
		{
			// Created on first use and reused on later loads.
			if (loadDialog == null)
			{
				loadDialog = MyDialog.createLoadingDialog(BaolDetailActivity.this, "新闻加载中……");
			}
			loadDialog.show();

		}

		@Override
		protected Integer doInBackground(Object... params)
		{
			// 0 marks failure; an exception or any ret other than 1 leaves it at 0.
			Integer ret = 0;
			try
			{
				NewsServer newsServer = new NewsServer();
				// 0 is sent when no user is logged in.
				int memberid = 0;
				if (PublicValue.USER != null)
				{
					memberid = PublicValue.USER.getId();
				}
				String json = newsServer.getNewsDetail(newsId, memberid, PublicValue.HARDID,
						Tools.getVision(getApplicationContext()));
				// Assigned before parsing, so even a failed response replaces any earlier JSON.
				newsJson = json;
				Log.i("info", newsJson.toString());
				JSONObject obj = new JSONObject(json);
				int retCode = obj.getInt("ret");
				if (retCode == 1)
				{
					Gson gson = new Gson();

					news = gson.fromJson(obj.getString("data"), NewsPub.class);

					ret = 1;
					// On success the task waits half a second more before the loading dialog
					// closes.
					Thread.sleep(500);
				}
			}
			catch (Exception e)
			{
				ret = 0;
				e.printStackTrace();
			}
			return ret;
		}

		@Override
		protected void onPostExecute(Integer result)
		{
			// The dialog is closed on both outcomes.
			loadDialog.cancel();
			if (1 == result)
			{
				menuButton.setOnClickListener(new OnClick());
				shareButton.setOnClickListener(new OnClick());
				reply.setOnClickListener(new OnClick());
                commentButton.setOnClickListener(new OnClick());
                // The count is shown only when positive; zero leaves the label as the layout has
                // it.
                if(news.getNewsPubExt().getReviewcount() > 0){
                	commentNumber.setText(news.getNewsPubExt().getReviewcount() + "");
                }
				
				// 调用JS接口渲染界面
				web_content.loadUrl("javascript:initHtml(" + newsJson + ", " + fontSize + ")");
			}
			else
			{
				Toast.makeText(getApplicationContext(), "新闻获取失败", Toast.LENGTH_SHORT).show();
			}
		}

	}

	class OnClick implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// One listener class serves every button; the clicked view is matched by identity.
			if (v == reply)
			{
				// Cleared so the toolbar reply posts a top-level comment rather than answering a
				// comment chosen earlier on the page.
				clickedReplyId = null;
				alertInputDialog();

			}
			else if (v == backButton)
			{
				BaolDetailActivity.this.finish();
			}
			else if (v == menuButton)
			{
				alertMenuDialog();
			}
			else if (v == shareButton)
			{
				ShareTools share = new ShareTools();
				share.showShare(false, null, BaolDetailActivity.this,news);
			}else if (v == commentButton){  
				Intent intent = new Intent(BaolDetailActivity.this, NewsReviewActivity.class);
				intent.putExtra("newsId", newsId);
				// news is non-null here because this button is wired only after a successful load.
				intent.putExtra("title", news.getShorttitle());
				startActivity(intent);
			}
		}
	}

	/*****************************************************************************************
	 * 启动登录Activity
	 * 
	 */
	private void callLoginActivity()
	{
		Intent intent = new Intent(this, LoginActivity.class);
		// Request code 0; onActivityResult does not check the code and simply re-renders.
		this.startActivityForResult(intent, 0);
	}

	/*****************************************************************************************
	 * 弹出输入框
	 * 
	 */
	private void alertInputDialog()
	{
		// Without a user the login screen opens instead of the dialog, and the reply has to be
		// started again afterwards.
		if (PublicValue.USER == null)
		{
			callLoginActivity();
		}
		else
		{
			this.id = PublicValue.USER.getId();
			replyDailog = new Dialog(this);
			replyDailog.show();
			Window window = replyDailog.getWindow();
			window.setContentView(R.layout.reply_layout);
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

			final EditText editText = (EditText)window.findViewById(R.id.edit);
			ImageView cancel = (ImageView)window.findViewById(R.id.cancel);
			ImageView save = (ImageView)window.findViewById(R.id.save);
			cancel.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View arg0)
				{
					replyDailog.cancel();
				}
			});

			save.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					String commentStr = editText.getText().toString();
					// Empty text is rejected with a toast and the dialog stays open.
					if(commentStr == null || "".equals(commentStr)){
						Toast.makeText(getApplicationContext(), "请填写评论回内", Toast.LENGTH_SHORT).show();
						return;
					}
					// Lengths above 200 are rejected; exactly 200 characters is accepted.
					if (commentStr.length() > 200)
					{
						Toast.makeText(getApplicationContext(), "评论字数应小于200字", Toast.LENGTH_SHORT).show();
						return;
					}
					// Posting runs on its own thread and the dialog closes without waiting; the
					// outcome comes back as a toast through MHandler, and uid is sent as an empty
					// string.
					PostCommentThread postCommentThread = new PostCommentThread(newsId, clickedReplyId, id,
							editText.getText().toString(), "");
					postCommentThread.start();
					replyDailog.cancel();
				}
			});

		}

	}

	private void alertMenuDialog()
	{

		// A new dialog is built each time the menu opens.
		menuDialog = new Dialog(BaolDetailActivity.this);

		menuDialog.show();
		Window window = menuDialog.getWindow();
		window.setContentView(R.layout.news_detail_menu_layout);
		window.setGravity(Gravity.BOTTOM);
		window.getDecorView().setPadding(0, 0, 0, 0);

		Tools.getScreenWidth(this);
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		lp.width = PublicValue.WIDTH;
		window.setAttributes(lp);

		RangeBar bar = (RangeBar)window.findViewById(R.id.font_size);
		// The left thumb goes to 2 - fontSize and the right thumb to 2; for example fontSize 2
		// (small) puts the left thumb at 0.
		bar.setThumbIndices(2 - fontSize, 2);
		Button collectBtn = (Button)window.findViewById(R.id.collect);
		Button copyUrl = (Button)window.findViewById(R.id.copy_url);
		bar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener()
		{

			@Override
			public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex)
			{
				// The page updates at once, then the value is stored as name and size strings that
				// initSysoutFontSize parses back. Left index 0 gives size 2 (small) and left index
				// 2 gives size 0 (big).
				web_content.loadUrl("javascript:setFontSize(" + (2 - leftThumbIndex) + ")");
				Map<String, String> map = new HashMap<>();
				String name = "";
				// An index outside 0 to 2 leaves the name empty.
				switch (2 - leftThumbIndex)
				{
				case 0:
					name = "大";
					break;
				case 1:
					name = "中";
					break;
				case 2:
					name = "小";
					break;
				}
				map.put("name", name);
				map.put("size", (2 - leftThumbIndex) + "");
				fontSize = 2 - leftThumbIndex;
				SharedPreferencesTools.setValue(BaolDetailActivity.this, map, "FONT_SIZE");

			}
		});

		collectBtn.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				SqlHelper sql = new SqlHelper();
				sql.addCollect(news, BaolDetailActivity.this);
				Toast.makeText(getApplicationContext(), "收藏成功", Toast.LENGTH_SHORT).show();
				menuDialog.cancel();
			}

		});

		copyUrl.setOnClickListener(new View.OnClickListener()
		{

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v)
			{
				try
				{
					// Before API 11 the legacy text ClipboardManager is used, and later versions
					// use ClipData. Both copy BASEURL plus the template path with this newsid.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
					{
						ClipboardManager cmb = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
						cmb.setText(PublicValue.BASEURL + "lookHtmlFromTemplet.do?newsid=" + newsId);
					}
					else
					{
						android.content.ClipboardManager clipboard = (android.content.ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
						ClipData textCd = ClipData.newPlainText("url", PublicValue.BASEURL + "lookHtmlFromTemplet.do?newsid=" + newsId);
						clipboard.setPrimaryClip(textCd);
					}
					Toast.makeText(getApplicationContext(), "复制成功", Toast.LENGTH_SHORT).show();
				}
				catch (Exception e)
				{
				}
				// The menu closes even when copying throws.
				menuDialog.cancel();
			}

		});
	}

	/*****************************************************************************************
	 * 复写onSaveInstanceState保存数据
	 * 
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// Only the id is saved; the article is fetched again when the activity is recreated.
		outState.putInt("newsId", this.newsId);
		super.onSaveInstanceState(outState);
	}

	/*****************************************************************************************
	 * 复写onActivityResult，重新加载新闻内容
	 * 
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Sends the JSON kept from the last load again, with the current font size, rather than
		// fetching it anew; before any load finishes this becomes initHtml(null, fontSize).
		web_content.loadUrl("javascript:initHtml(" + newsJson + ", " + fontSize + ")");

	}

	/*****************************************************************************************
	 * JS调用Java的接口
	 * 
	 */
	private class JSInterface
	{
		// js 调用 java显示大图
		@JavascriptInterface
		public void showBigPic(String src)
		{
			// Bridge methods are not called on the UI thread, so opening the image viewer is
			// passed to the handler created on the main thread in onCreate.
			Message msg = new Message();
			msg.what = mHandler.ACTION_SHOW_BIG_PIC;
			Bundle bundle = new Bundle();
			bundle.putString("imgSrc", src);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}

		// js 调用java 播放视频
		@JavascriptInterface
		public void playVideo(String videoSrc)
		{
			// The video type is always set to video/mp4, whatever the URL points to.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			Uri videoUri = Uri.parse(videoSrc);
			intent.setDataAndType(videoUri, "video/mp4");
			startActivity(intent);
		}

		// js 调用 java 评论
		@JavascriptInterface
		public void comment(String replyId)
		{
			// replyId must be a decimal integer; otherwise parseInt throws a
			// NumberFormatException.
			clickedReplyId = Integer.parseInt(replyId);
			alertInputDialog();
		}

		// js 调用 java 投票
		@JavascriptInterface
		public void userSurvey(String ids)
		{
			if (PublicValue.USER == null)
				callLoginActivity();
			else if (ids != null && ids.length() > 0)
			{
				// The page separates ids with "##", and they are sent as a comma list, for example
				// "3##7" becomes "3,7".
				ids = ids.replace("##", ",");
				PostVoteThread thread = new PostVoteThread(ids);
				thread.start();
			}
			else
			{
				Toast.makeText(getApplicationContext(), "请选择选项", Toast.LENGTH_SHORT).show();
			}
		}
	}

	// 处理JS回调java
	private static class MHandler extends Handler
	{
		/**
		 * Held weakly so that queued messages do not keep the activity reachable.
		 */
		WeakReference<BaolDetailActivity> mActivity;
		/**
		 * Instance constants that the outer class reads through mHandler when building messages.
		 */
		private final int ACTION_POST_COMMENT = 1;
		private final int ACTION_POST_VOTE = 2;
		private final int ACTION_SHOW_BIG_PIC = 3;

		MHandler(BaolDetailActivity activity)
		{
			mActivity = new WeakReference<BaolDetailActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case ACTION_POST_COMMENT:
				boolean flag = msg.getData().getBoolean("flag");
				// 如果返回值为true，则提示成功，否则为失败
				if (flag)
				{
					Toast.makeText(mActivity.get(), "评论成功", Toast.LENGTH_SHORT).show();
				}
				else
				{
					Toast.makeText(mActivity.get(), "评论失败", Toast.LENGTH_SHORT).show();
				}
				break;

			case ACTION_POST_VOTE:
				// Shows the server's msg text, or the fallback text set by PostVoteThread when
				// parsing failed.
				Toast.makeText(mActivity.get(), msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
				break;

			case ACTION_SHOW_BIG_PIC:
				String src = msg.getData().getString("imgSrc");
				Intent intent = new Intent(mActivity.get(), ShowImageActivity.class);
				intent.putExtra("imgSrc", src);
				mActivity.get().startActivity(intent);
				break;
			}
		}
	}

	/**
	 * 提交评论线程
	 * 
	 */
	class PostCommentThread extends Thread
	{
		/**
		 * Values captured when the thread is built, so later edits to the activity's fields do not
		 * affect a post already under way.
		 */
		private Integer newsId;
		private Integer memberid;
		private Integer replyId;
		private String txt;
		private String uid;

		public PostCommentThread(Integer newsId, Integer replyId, Integer memberid, String txt, String uid)
		{
			this.memberid = memberid;
			this.newsId = newsId;
			this.replyId = replyId;
			this.txt = txt;
			this.uid = uid;
		}

		@Override
		public void run()
		{
			NewsCommentServer server = new NewsCommentServer();
			// The request runs on this worker thread, and only the boolean result is handed to the
			// UI thread.
			boolean flag = server.postComment(txt, newsId, memberid, uid, replyId);
			// 将请求结果通过Message传递到handler中
			Message msg = new Message();
			msg.what = mHandler.ACTION_POST_COMMENT;
			Bundle bundle = new Bundle();
			bundle.putBoolean("flag", flag);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}

	}

	/**
	 * 提交投票线程
	 * 
	 */
	class PostVoteThread extends Thread
	{
		private String voteItemIds;

		public PostVoteThread(String voteItemIds)
		{
			this.voteItemIds = voteItemIds;
		}

		@Override
		public void run()
		{
			VoteServer server = new VoteServer();
			// -1 is sent when no user is set at the moment the thread runs.
			int memberid = -1;
			if (PublicValue.USER != null)
				memberid = PublicValue.USER.getId();
			String jsonStr = server.postItem(voteItemIds, PublicValue.HARDID, memberid);
			// 将请求结果通过Message传递到handler中
			Message msg = new Message();
			msg.what = mHandler.ACTION_POST_VOTE;
			Bundle bundle = new Bundle();
			msg.setData(bundle);

			try
			{
				JSONObject obj = new JSONObject(jsonStr);
				int retCode = obj.getInt("ret");
				bundle.putInt("ret", retCode);
				String errmsg = obj.getString("msg");
				bundle.putString("msg", errmsg);
			}
			catch (Exception e)
			{
				// Any failure in parsing or a missing key gives ret 3 with a generic failure
				// message.
				bundle.putInt("ret", 3);
				bundle.putString("msg", "投票失败");
			}
			// 向Handler发送消息，更新UI
			mHandler.sendMessage(msg);

		}

	}

	/**
	 * 设置不写web页面跳转操作
	 * 
	 */
	public class xWebViewClientent extends WebViewClient
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			Log.i("webviewtest", "shouldOverrideUrlLoading: " + url);
			// Asset URLs stay inside the WebView. Any other URL goes to the system as a browsable
			// VIEW intent, exceptions are swallowed, and true is returned, so the WebView itself
			// never leaves the template.
			if (url != null && url.startsWith("file:///android_asset/"))
			{
				return false;
			}
			try
			{
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.setComponent(null);
				BaolDetailActivity.this.startActivity(intent);
			}
			catch (Exception e)
			{
			}
			return true;
		}
	}
}
