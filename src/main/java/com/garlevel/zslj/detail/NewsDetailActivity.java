/*
 * Shows one news article in a WebView. The id comes from saved state or the launching intent. A
 * local HTML template is loaded first, then LoadHtml fetches the article JSON in the background
 * and injects it with the saved font size through javascript:initHtml. Page scripts call back
 * through JSInterface (registered as jsObj) for images, video, replies, recommendations, votes and
 * sharing. PostCommentThread and PostVoteThread do network work off the main thread and report
 * through MHandler, which shows the results as toasts. The menu, share, reply and comment buttons
 * are only wired after a successful load, so they can rely on news being set.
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
import com.garlevel.tools.Share;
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

@SuppressLint("HandlerLeak")
public class NewsDetailActivity extends BaseActivity {

	/**
	 * Stays 0 when the intent carries no id; onSaveInstanceState keeps it across recreation.
	 */
	private int newsId = 0;

	private MHandler mHandler;

	private LinearLayout reply;

private WebView web_content;

	ImageView backButton;
	ImageView menuButton;
	ImageView shareButton;

	Dialog replyDailog;
	Dialog menuDialog = null;
	Dialog loadDialog = null;
	/**
	 * Member id of the logged-in user, captured each time the reply dialog opens and passed to
	 * PostCommentThread.
	 */
	Integer id;
	NewsPub news;
	boolean tag = false;

	ImageView commentButton;
	TextView commentNumber;

	/**
	 * Static and holding only a WeakReference, so pending messages do not keep a finished activity
	 * strongly reachable.
	 */
	private static class MHandler extends Handler {

		/**
		 * Message codes set by the worker threads and by JSInterface.showBigPic and read back in
		 * handleMessage.
		 */
		private final int ACTION_POST_COMMENT = 1;
		private final int ACTION_POST_VOTE = 2;
		private final int ACTION_SHOW_BIG_PIC = 3;

		WeakReference<NewsDetailActivity> mActivity;

		MHandler(NewsDetailActivity activity) {
			mActivity = new WeakReference<NewsDetailActivity>(activity);
		}

		/**
		 * The handler is created in onCreate on the main thread, so these toasts and this activity
		 * start run there even when background threads send the message.
		 */
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case ACTION_POST_COMMENT:
				boolean flag = msg.getData().getBoolean("flag");
				if (true == flag) {
					Toast.makeText(mActivity.get(), "评论成功", Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(mActivity.get(), "评论失败", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case ACTION_POST_VOTE:
				// The text is either the server's msg field or the fallback that PostVoteThread
				// writes when parsing fails.
				Toast.makeText(mActivity.get(), msg.getData().getString("msg"),
						Toast.LENGTH_SHORT).show();
				break;
			case ACTION_SHOW_BIG_PIC:
				String pic = msg.getData().getString("imgSrc");
				Intent intent = new Intent(mActivity.get(), ShowImageActivity.class);
				intent.putExtra("imgSrc", pic);
				mActivity.get().startActivity(intent);
				break;
			}
		}
	}

	/**
	 * Null means a top-level comment; JSInterface.comment sets it to the id of a comment being
	 * answered.
	 */
	private Integer clickedReplyId = null;
	/**
	 * Ranges from 0 to 2, where 0 is the largest text; 1 is used when no valid saved value exists.
	 */
	private int fontSize = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PublicValue.USER = Tools.getUserInfo(this);
		// A restored state takes precedence over the intent, so recreation keeps the same article.
		if (savedInstanceState != null) {
			newsId = savedInstanceState.getInt("newsId");
		} else {
			newsId = getIntent().getIntExtra("newsId", 0);
		}

		mHandler = new MHandler(this);
		this.setContentView(R.layout.activity_news_detail);

		backButton = (ImageView) this.findViewById(R.id.back);
		menuButton = (ImageView) this.findViewById(R.id.menu);
		this.commentButton = (ImageView) findViewById(R.id.commentCount);
		this.commentNumber = (TextView) findViewById(R.id.commentCountNumber);
		shareButton = (ImageView) this.findViewById(R.id.share);
		web_content = (WebView) this.findViewById(R.id.web_content);
		reply = (LinearLayout) this.findViewById(R.id.reply);
		this.setNeedBackGesture(true);
		// The template load starts before LoadHtml runs, giving the page time to define initHtml
		// before the data is injected.
		initWebView();
		initSysoutFontSize();
		new LoadHtml().execute();
	}

	/**
	 * The raw response is kept so onActivityResult can inject it again later.
	 */
	private String newsJson = null;

	private class LoadHtml extends AsyncTask<Object, Object, Integer> {

		@Override
		protected void onPreExecute() {

			// Created lazily once and reused on any later run.
			if (null == loadDialog) {
				loadDialog = MyDialog.createLoadingDialog(
						NewsDetailActivity.this, "新闻加载中……");
			}
			loadDialog.show();

		}

		@Override
		protected Integer doInBackground(Object... arg0) {
			boolean success = false;

			try {
				NewsServer server = new NewsServer();
				// Guests are sent as member 0.
				int memberid = 0;
				if (PublicValue.USER != null) {
					memberid = PublicValue.USER.getId();
				}
				newsJson = server.getNewsDetail(newsId, memberid,
						PublicValue.HARDID,
						Tools.getVision(getApplicationContext()));
				JSONObject json = new JSONObject(newsJson);
				// Only ret == 1 counts as success; any other value, or any exception while
				// fetching or parsing, yields 0.
				if (1 == json.getInt("ret")) {
					news = new Gson().fromJson(json.getString("data"),
							NewsPub.class);
					success = true;
					// The half-second pause widens the gap between starting the template load and
					// injecting initHtml.
					Thread.sleep(500);
				} else {
					success = false;
				}

			} catch (Exception e) {
				e.printStackTrace();
				success = false;
			}
			return success ? 1 : 0;
		}

		@Override
		protected void onPostExecute(Integer result) {

			// The dialog closes whether or not the load succeeded.
			loadDialog.cancel();

			// Listeners are attached only here, so after a failed load these buttons do nothing
			// and never touch a null news.
			if (1 == result) {
				menuButton.setOnClickListener(new OnClick());
				shareButton.setOnClickListener(new OnClick());
				reply.setOnClickListener(new OnClick());
				commentButton.setOnClickListener(new OnClick());
				// The count label is left untouched when there are no reviews.
				if (news.getNewsPubExt().getReviewcount() > 0) {
					commentNumber.setText(news.getNewsPubExt().getReviewcount()
							+ "");
				}
				// The JSON text is spliced in as a JavaScript object literal, followed by the font
				// size, e.g. initHtml({...}, 1).
				web_content.loadUrl("javascript:initHtml(" + newsJson + ", "
						+ fontSize + ")");

			} else {
				Toast.makeText(getApplicationContext(), "新闻获取失败",
						Toast.LENGTH_SHORT).show();
			}

		}
	}


	/**
	 * Reads the stored "size" string; a missing map, a missing key (parseInt(null) throws) or a
	 * non-number all fall back to 1.
	 */
	private void initSysoutFontSize() {
		Map<String, ?> fontSizeMap = SharedPreferencesTools.getValue(this,
				"FONT_SIZE");

		try {
			if (fontSizeMap != null) {
				fontSize = Integer.parseInt((String) fontSizeMap.get("size"));
			} else {
				this.fontSize = 1;
			}
		} catch (Exception e) {
			fontSize = 1;
		}
	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void initWebView() {
			// Any failure during setup is swallowed, leaving the page without the template.
			try
			{
				WebSettings setting = web_content.getSettings();
				setting.setJavaScriptEnabled(true);
				// The cache lives in an app-private directory named cache.
				setting.setAppCacheEnabled(true);
				String cacheDirPath = this.getApplicationContext()
						.getDir("cache", Context.MODE_PRIVATE).getPath();
				setting.setAppCachePath(cacheDirPath);

				// 加载本地模板页面
				web_content.loadUrl("file:///android_asset/detail/index.html");

				// 添加和js交互的接口（4.2以下页面脚本可经反射借接口调用任意方法，不添加）
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
					web_content.addJavascriptInterface(new JSInterface(), "jsObj");

				web_content.setWebViewClient(new xWebViewClientent());
			}
			catch(Exception ex)
			{

			}

	}

	/**
	 * Runs each time the activity becomes visible, such as after returning from login, so the user
	 * and device id are refreshed. The back button works even when loading fails.
	 */
	protected void onStart() {
		super.onStart();
		PublicValue.USER = Tools.getUserInfo(this);
		PublicValue.HARDID = SharedPreferencesTools.getValue(this,
				"UUID", "UUID");
		backButton.setOnClickListener(new OnClick());
	}

	/**
	 * One listener type that dispatches on which view was clicked.
	 */
	class OnClick implements android.view.View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			if (arg0 == reply) {
				// The bottom reply bar always starts a top-level comment.
				clickedReplyId = null;
				alertInputDialog();
			} else if (arg0 == backButton) {
				finish();
			} else if (arg0 == menuButton) {
				alertMenuDialog();
			} else if (arg0 == shareButton) {
				ShareTools shareTools = new ShareTools();
				shareTools.showShare(false, null, NewsDetailActivity.this, news);
			} else if (arg0 == commentButton) {
				Intent intent = new Intent(NewsDetailActivity.this,
						NewsReviewActivity.class);
				intent.putExtra("newsId", newsId);
				intent.putExtra("title", news.getShorttitle());
				startActivity(intent);
			}

		}

	}

	/**
	 * Uses request code 0; any result triggers the reinjection in onActivityResult.
	 */
	private void callLoginActivity() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivityForResult(intent, 0);
	}

	/**
	 * Guests are sent to login instead; logged-in users get a fresh dialog on each call.
	 */
	private void alertInputDialog() {
		if (PublicValue.USER == null) {
			callLoginActivity();
		} else {// 已经登陆
			
			id = PublicValue.USER.getId();
			
			replyDailog=new  Dialog(this);
			replyDailog.show();
			Window window = replyDailog.getWindow();
			window.setContentView(R.layout.reply_layout);
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					
			final EditText editText = (EditText) window.findViewById(R.id.edit);
			ImageView cancel=(ImageView)window.findViewById(R.id.cancel);
			ImageView save=(ImageView)window.findViewById(R.id.save);
			
			cancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					replyDailog.cancel();
				}
			});
			
			save.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					String contentStr=editText.getText().toString();
					// Empty text is rejected with a prompt.
					if(contentStr==null||"".equals(contentStr))
					{
						Toast.makeText(getApplicationContext(), "请填写评论回内", Toast.LENGTH_SHORT).show();
					}
					else
					{
						// Texts longer than 200 characters are rejected; exactly 200 is accepted.
						if(contentStr.length()>200)
						{
							Toast.makeText(getApplicationContext(), "评论字数应小于200字", Toast.LENGTH_SHORT).show();
						}
						else
						{
							// Captures clickedReplyId at the moment of saving and sends an empty
							// uid.
							PostCommentThread pcip = new PostCommentThread(
									newsId, clickedReplyId, id, editText
											.getText().toString(), "");
					pcip.start();
							
							replyDailog.cancel();
						}
					}
				}
			});

		}
	}

	private void alertMenuDialog() {

		// A new bottom-anchored dialog is built on every open, sized to PublicValue.WIDTH.
		menuDialog=new  Dialog(this);
		menuDialog.show();
		Window window = menuDialog.getWindow();
		window.setContentView(R.layout.news_detail_menu_layout);
			window.setGravity(Gravity.BOTTOM); 
			window.getDecorView().setPadding(0, 0, 0, 0);
				Tools.getScreenWidth(this);
				WindowManager.LayoutParams layoutParams= window.getAttributes();
				window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); 
				layoutParams.width=PublicValue.WIDTH;
				window.setAttributes(layoutParams);
					
					
		final RangeBar fontSizeBar = (RangeBar) window
				.findViewById(R.id.font_size);
		// Maps fontSize to the left thumb with the right thumb fixed at 2; for example fontSize 1
		// puts the thumbs at 1 and 2.
		fontSizeBar.setThumbIndices(2 - fontSize, 2);
		Button collectBtn = (Button) window.findViewById(R.id.collect);
		Button copyUrl = (Button) window.findViewById(R.id.copy_url);
		fontSizeBar
				.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {

					@Override
					public void onIndexChangeListener(RangeBar rangebar,
							int leftThumbIndex, int rightThumbIndex) {
						// The size is 2 minus the left index, so index 0 gives size 2 ("small")
						// and index 2 gives size 0 ("large").
						web_content.loadUrl("javascript:setFontSize("
								+ (2 - leftThumbIndex) + ")");
						Map<String, String> map = new HashMap<String, String>();
						String fontSizeName = "";
						int size = 2 - leftThumbIndex;
						// Updating the field lets the next menu open and any reinjection use the
						// new size.
						fontSize = size;

						switch (size) {
						case 0:
							fontSizeName = "大";
							break;
						case 1:
							fontSizeName = "中";
							break;
						case 2:
							fontSizeName = "小";
							break;
						}
						map.put("name", fontSizeName);
						map.put("size", size + "");
						// Stores both name and size as strings under FONT_SIZE, where
						// initSysoutFontSize reads them back.
						SharedPreferencesTools.setValue(NewsDetailActivity.this,
								map, "FONT_SIZE");
					}
				});
		collectBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {

						// Adds the current article to local collections; the success toast is
						// shown unconditionally.
						SqlHelper sqlHleper = new SqlHelper();
						sqlHleper.addCollect(news, NewsDetailActivity.this);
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
							// Before Honeycomb only the text-based clipboard exists; newer systems
							// use ClipData. For example, newsId 1234 copies BASEURLHTML +
							// "4/1234.html", since 1234 % 30 = 4.
							if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
								ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
								clipboardManager.setText(PublicValue.BASEURLHTML
										+ (newsId % 30) + "/" + newsId
										+ ".html");
							} else {
								android.content.ClipboardManager clipboard = (android.content.ClipboardManager) NewsDetailActivity.this
										.getSystemService(Context.CLIPBOARD_SERVICE);
								ClipData textCd = ClipData.newPlainText("url",
										PublicValue.BASEURLHTML + (newsId % 30)
												+ "/" + newsId + ".html");
								clipboard.setPrimaryClip(textCd);
							}

							Toast.makeText(getApplicationContext(), "复制成功",
									Toast.LENGTH_SHORT).show();
						} catch (Exception e) {

						}
						// The menu closes whether or not the copy succeeded.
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
		// Re-renders the page with the stored JSON and current font size after any activity
		// started for a result returns, whatever the request or result code.
		web_content.loadUrl("javascript:initHtml(" + newsJson + ", "
				+ fontSize + ")");
	}

	/**
	 * Methods here are invoked by page scripts on a WebView background thread, which is why
	 * showBigPic goes through mHandler rather than starting an activity directly.
	 */
	private class JSInterface {
		private Share share;

		public JSInterface() {
			share = new Share(NewsDetailActivity.this);
		}

		// 和js交互时必须添加JavascriptInterface标签，不然版本高的手机无法交互，特别是4.2以上的系统
		@JavascriptInterface
		public void showBigPic(String imgSrc) {
			Message msg = new Message();
			msg.what = mHandler.ACTION_SHOW_BIG_PIC;
			Bundle data = new Bundle();
			data.putString("imgSrc", imgSrc);
			msg.setData(data);
			mHandler.sendMessage(msg);
		}

		@JavascriptInterface
		public void playVideo(String videoSrc) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			Uri uri = Uri.parse(videoSrc);
			intent.setDataAndType(uri, "video/mp4");
			startActivity(intent);
		}

		@JavascriptInterface
		public void comment(String replyId) {
			// A non-numeric id makes parseInt throw a NumberFormatException.
			clickedReplyId = Integer.parseInt(replyId);

			alertInputDialog();
		}

		@JavascriptInterface
		public void Recommend(int newsId, int type, int redirectType) {
			Intent intent = null;
			if (redirectType == 2) {
				intent = new Intent(NewsDetailActivity.this,
						SubjectDetail4ListView.class);
				intent.putExtra("summary", news.getDigest());
				intent.putExtra("faceImage",
						news.getNewsPubExt().getFaceimgpath()
								+ PublicValue.IMG_SIZE_M
								+ news.getNewsPubExt().getFaceimgname());
			} else {
				switch (type) {
				case 0:
					intent = new Intent(NewsDetailActivity.this,
							NewsDetailActivity.class);
					break;
				case 1:
					intent = new Intent(NewsDetailActivity.this,
							ImgNewsDetailActivity.class);
					break;
				case 3:
					intent = new Intent(NewsDetailActivity.this,
							VoiceNewsDetailActivity.class);
					break;
				case 6:
					intent = new Intent(NewsDetailActivity.this,
							VoiceNewsDetailActivity.class);
					break;
				case 10:
					intent = new Intent(NewsDetailActivity.this,
							LuckDetailActivity.class);
					break;
				default:
					intent = new Intent(NewsDetailActivity.this,
							NewsDetailActivity.class);
					break;
				}
			}

			// Every branch above assigns an intent, so this test always passes.
			if (intent != null) {
				intent.putExtra("newsId", newsId);
				intent.putExtra("title", "推荐新闻");
				startActivity(intent);
			}
		}

		@JavascriptInterface
		public void userSurvey(String voteName) {
			if (PublicValue.USER == null) {
				callLoginActivity();
			} else {
				if (voteName != null && voteName.length() > 0) {
					String voteItemIds = voteName.replace("##", ",");
					PostVoteThread pvtVoteThread = new PostVoteThread(
							voteItemIds);
					pvtVoteThread.start();
				} else {
					Toast.makeText(getApplicationContext(), "请选择选项",
							Toast.LENGTH_SHORT).show();
				}

			}

		}

		@JavascriptInterface
		public void share(String platform) {

			// The image URL takes the face image name with an "S_" prefix, and the link points at
			// the server-rendered page for this article id.
			share.share(
					news.getTitle(),
					news.getDigest(),
					news.getNewsPubExt().getFaceimgpath() + "/S_"
							+ news.getNewsPubExt().getFaceimgname(),
					PublicValue.BASEURL + "lookHtmlFromTemplet.do?newsid="
							+ news.getId(), platform
					 );
		}
	}

	/**
	 * Posts a comment off the main thread and reports only a success flag, which MHandler turns
	 * into a toast.
	 */
	class PostCommentThread extends Thread {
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

		private Integer memberid;

		public void run() {
			NewsCommentServer server = new NewsCommentServer();
			boolean flag = server.postComment(txt, newsId, memberid, uid,
					replyId);

			Message msg = new Message();
			msg.what = mHandler.ACTION_POST_COMMENT;
			Bundle data = new Bundle();
			data.putBoolean("flag", flag);
			msg.setData(data);
			mHandler.sendMessage(msg);
		}
	};

	class PostVoteThread extends Thread {
		private String voteItemIds;

		public PostVoteThread(String voteItemIds) {
			this.voteItemIds = voteItemIds;
		}

		public void run() {
			VoteServer server = new VoteServer();
			String jsonStr = null;
			// Sends -1 as the member id when no user is logged in.
			int memberid = -1;
			if (PublicValue.USER != null) {
				memberid = PublicValue.USER.getId();

			}
			jsonStr = server
					.postItem(voteItemIds, PublicValue.HARDID, memberid);

			Message msg = new Message();
			msg.what = mHandler.ACTION_POST_VOTE;
			Bundle data = new Bundle();
			msg.setData(data);

			// A null or malformed response falls back to ret 3 and a failure message; MHandler
			// only reads msg.
			try {
				JSONObject json = new JSONObject(jsonStr);
				data.putInt("ret", json.getInt("ret"));
				data.putString("msg", json.getString("msg"));

			} catch (Exception e) {
				data.putInt("ret", 3);
				data.putString("msg", "投票失败");
			}

			mHandler.sendMessage(msg);
		}
	};

	public class xWebViewClientent extends WebViewClient {
		// 本地模板页面在本WebView中显示，其他网页交给系统浏览器打开
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.i("webviewtest", "shouldOverrideUrlLoading: " + url);
			// Asset pages stay in this WebView. Returning true for every other URL stops the
			// WebView from loading it; if no app can open it, the exception is only logged.
			if (url != null && url.startsWith("file:///android_asset/")) {
				return false;
			}
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		};
	}
}
