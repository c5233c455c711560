/*
 * Shows one audio news item and drives its playback through broadcasts. onCreate reads the news id
 * and starts GetData, which fetches the item's JSON in the background. On success it fills the
 * text views, loads the cover image, sends a play broadcast with the first audio file and passes
 * the JSON to a local HTML page in the WebView. Play, pause and seek requests go out as
 * "com.garlevel.hljrb.jb" broadcasts, and MySecondReceiver listens for "com.garlevel.audioplay"
 * progress broadcasts to move the seek bar. Comment and vote actions from the page arrive through
 * JSInterface, run on worker threads and report back through MHandler as toasts.
 */
package com.garlevel.zslj.detail;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.edmodo.rangebar.RangeBar;
import com.google.gson.Gson;
import com.garlevel.UI.MyDialog;
import com.garlevel.base.BaseActivity;
import com.garlevel.domain.NewsFile;
import com.garlevel.domain.NewsPub;
import com.garlevel.hljrb.jb.R;
import com.garlevel.server.NewsCommentServer;
import com.garlevel.server.NewsServer;
import com.garlevel.server.VoteServer;
import com.garlevel.tools.BitmapTools;
import com.garlevel.tools.PublicValue;
import com.garlevel.tools.ShareTools;
import com.garlevel.tools.SharedPreferencesTools;
import com.garlevel.tools.SqlHelper;
import com.garlevel.tools.Tools;
import com.garlevel.zslj.reply.NewsReviewActivity;
import com.garlevel.zslj.user.LoginActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 语音新闻详情
 */
public class VoiceNewsDetailActivity extends BaseActivity {

	/**
	 * Full audio address built in onPostExecute from the first audio file's path, "/" and file
	 * name; it stays null until a load succeeds, and every play, pause or seek broadcast carries
	 * it.
	 */
	String path;
	String title;
	String url;
	/**
	 * Zero when neither saved state nor the intent carries "newsId"; GetData then asks for the
	 * last-read item instead of a specific news detail.
	 */
	int newsID; //新闻ID
	ImageLoader picLoader;
	int platyerid;
	DisplayImageOptions options;
	/**
	 * Member id of the logged-in user, copied in alertInputDialog and passed to PostCommentThread
	 * as the commenter.
	 */
	Integer id;
	String commentContent;
	ProgressDialog dialog;

	SeekBar seekbar;

	/**
	 * Last values taken from a progress broadcast; the seek listener uses totalTimer to turn a bar
	 * position back into a playback time.
	 */
	int totalTimer = 0;
	int currentTimer = 0;

	TextView pro_time, commentNumber;
	private MySecondReceiver secondReceiver = null;

	ImageView back,play,stop,menu,share,commentCount;
	Button voice_back;
	TextView voice_title,voice_time,voice_editor,voice_body;
	ImageView  music_logo;

	WebView webView;

	NewsPub news; //新闻实体
	/**
	 * Raw server response, kept so onPostExecute can pass it unchanged into the page's initHtml
	 * call.
	 */
	private String newsJson = null;
	/**
	 * Created while the activity is constructed on the main thread, so it binds to the main looper
	 * and the worker threads' results are handled there.
	 */
	private MHandler mHandler = new MHandler();
	private Integer clickedReplyId = null; //被回复评论的ID
	/**
	 * Index scale shared with the page and the preference; the menu's range bar uses the reversed
	 * index 2 - fontSize.
	 */
	private int fontSize = 1; //字体 0:大，1:中，2:小

	/**
	 * Kept only in this instance, so a new instance of the activity starts with it false again.
	 */
	boolean tag=false;//判断是否收藏点击

	OneAnimateFirstDisplayListener oneDisplayListenter = new OneAnimateFirstDisplayListener();
	Dialog menuDialog = null; //功能菜单对话框
	Dialog replyDailog; //回复对话框
	Dialog loadDialog = null;

	NewsServer server = new NewsServer();
	/**
	 * what codes that tell MHandler which kind of worker result a Message carries.
	 */
	private final int ACTION_POST_COMMENT = 1;
	private final int ACTION_POST_VOTE = 2;

	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Refreshed before GetData starts, because doInBackground reads PublicValue.USER to pick
		// the member id.
		PublicValue.USER = Tools.getUserInfo(this);

		setContentView(R.layout.voice_news_detail);

		// 得到新闻索引
		if (savedInstanceState != null) {
			// After recreation the saved id wins over the intent, so the same item is reloaded.
			this.newsID = savedInstanceState.getInt("newsId");
		} else {
			this.newsID = this.getIntent().getIntExtra("newsId", 0);
		}


		//初始化图片加载配置
		picLoader = ImageLoader.getInstance();
		// The same drawable is shown while loading, for an empty URI and on failure, and images
		// are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.jinb)
		.showImageForEmptyUri(R.drawable.jinb)
		.showImageOnFail(R.drawable.jinb)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.considerExifParams(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.ARGB_8888)
		.displayer(new RoundedBitmapDisplayer(0))
		.build();

		Tools.getScreenWidth(this);

		//新闻异步线程对象
		new GetData().execute();

		// 初始化控件
		seekbar = (SeekBar) findViewById(R.id.seekbar);
		this.pro_time = (TextView) findViewById(R.id.pro_time);
		webView = (WebView) findViewById(R.id.webview);
		this.back = (ImageView) findViewById(R.id.back);
		this.play = (ImageView) findViewById(R.id.play);
		this.stop = (ImageView) findViewById(R.id.stop);
		this.menu = (ImageView) findViewById(R.id.menu);
		this.share = (ImageView) findViewById(R.id.share);
		commentCount = (ImageView) findViewById(R.id.commentCount);
		commentNumber = (TextView) findViewById(R.id.commentCountNumber);
		voice_title=(TextView) findViewById(R.id.voice_title);
		voice_editor=(TextView) findViewById(R.id.voice_editor);
		voice_time=(TextView) findViewById(R.id.voice_time);
		voice_body=(TextView) findViewById(R.id.voice_body);
		voice_back=(Button) findViewById(R.id.voice_back);
		music_logo = (ImageView) findViewById(R.id.music_logo);
		
		// Only the back button is wired here; play, stop, menu, share and comment get listeners
		// only after a successful load, so taps made before that do nothing.
		voice_back.setOnClickListener(new Click());
		// 设置不需要系统方式调用的方式返回
		this.setNeedBackGesture(false);
		initWebView();
		// 初始化字体大小设置
		this.initSysoutFontSize();

	}

	/**
	 * 初始化字体大小设置
	 */
	private void initSysoutFontSize() {
		// Reads the map written by the range bar listener; a missing map, a missing "size" or a
		// non-numeric value all fall back to 1 (medium), while a stored "0" gives large.
		Map value = SharedPreferencesTools.getValue(this, "FONT_SIZE");
		try {
			{
				if (value != null)
					this.fontSize = Integer.parseInt((String) value.get("size"));
				else
					this.fontSize = 1;
			}
		} catch (Exception e) {
			this.fontSize = 1;
		}

	}

	/**
	 * 初始化webview
	 */

	@SuppressWarnings("deprecation")
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void initWebView() {
		try {
			webView.getSettings().setJavaScriptEnabled(true);
			// The page loads asynchronously; its initHtml function is called later from
			// onPostExecute with the news JSON.
			webView.loadUrl("file:///android_asset/detail/index.html");
			// On API levels below 17 the "jsObj" bridge is never added, so the page's callbacks
			// into JSInterface are not available there.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
				webView.addJavascriptInterface(new JSInterface(), "jsObj");

			// The client's shouldOverrideUrlLoading returns false, so links open inside this
			// WebView.
			webView.setWebViewClient(new xWebViewClientent());

		} catch (Exception e) {
		}

	}


	/**
	 * 跳转到登录页面
	 */
	private void callLoginActivity() {
		Intent intent = new Intent(this, LoginActivity.class);
		this.startActivity(intent);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Re-read on every start, so a login finished in LoginActivity is seen when the user comes
		// back.
		PublicValue.USER = Tools.getUserInfo(this);
		PublicValue.HARDID = SharedPreferencesTools.getValue(this,"UUID","UUID");
		// The null check keeps repeated onStart calls from registering a second receiver; the
		// single registration is removed in onDestroy.
		if (secondReceiver == null) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.garlevel.audioplay");
			secondReceiver = new MySecondReceiver();
			this.registerReceiver(secondReceiver, filter);
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.secondReceiver != null)
			this.unregisterReceiver(this.secondReceiver);
	}

	/**
	 * 警告功能操作菜单
	 */
	@SuppressLint("NewApi")
	private void alertMenuDialog() {
		// 新建并显示
		menuDialog = new Dialog(this);
		// The dialog is shown first and only then has its window content and layout parameters
		// set.
		menuDialog.show();
		//获取该对话框视图
		Window window = menuDialog.getWindow();
		//设置对话框布局
		window.setContentView(R.layout.news_detail_menu_layout);
		//为让布局全屏(需同时，父容器和子容器都指定全屏)
		window.setGravity(Gravity.BOTTOM);
		window.getDecorView().setPadding(0, 0, 0, 0);
		//全屏后获取window的宽高

		Tools.getScreenWidth(this);

		WindowManager.LayoutParams lp = window.getAttributes();

		//对话框展现后，设置背景样式
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Width taken from PublicValue.WIDTH, read after Tools.getScreenWidth has been called on
		// this activity.
		lp.width = PublicValue.WIDTH;

		window.setAttributes(lp);
		//显示字体大小
		RangeBar bar = (RangeBar) window.findViewById(R.id.font_size);
		// Left thumb at the reversed index, right thumb pinned at 2; for example fontSize 0
		// (large) places the left thumb at index 2.
		bar.setThumbIndices(2 - this.fontSize, 2);
		Button collectBtn = (Button) window.findViewById(R.id.collect);
		Button copyUrl = (Button)window.findViewById(R.id.copy_url);
		//移动字体监听
		bar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
			@Override
			public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex) {
				//0:大，1:中，2:小  网页:0，1，2
				webView.loadUrl("javascript:setFontSize(" + (2 - leftThumbIndex) + ")");
				Map<String, String> map = new HashMap<String, String>();
				String fontName = "";
				int size = 2 - leftThumbIndex;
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
				}
				map.put("name", fontName);
				map.put("size", size + "");
				// Stored as strings under "name" and "size"; initSysoutFontSize parses "size" back
				// on the next launch.
				SharedPreferencesTools.setValue(VoiceNewsDetailActivity.this, map, "FONT_SIZE"); //对字体大小进行保存
			}
		});


		collectBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// Same collect-once rule as the menu button in Click, sharing the tag flag.
				if(!tag)
				{
					SqlHelper hleper=new SqlHelper();
					hleper.addCollect(news, VoiceNewsDetailActivity.this);
					Toast.makeText(getApplicationContext(), "收藏成功", Toast.LENGTH_SHORT).show();
					tag=true;
				}else
				{
					Toast.makeText(getApplicationContext(), "已经收藏", Toast.LENGTH_SHORT).show();
				}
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
					//判断SDK版本
					if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
					{
						ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
						clipboardManager.setText(PublicValue.BASEURL+"lookHtmlFromTemplet.do?newsid="+newsID);
					}
					else
					{
						android.content.ClipboardManager clipboard =
								(android.content.ClipboardManager)getSystemService(android.content.Context.CLIPBOARD_SERVICE);
						android.content.ClipData textCd = android.content.ClipData.newPlainText("url", PublicValue.BASEURL+"lookHtmlFromTemplet.do?newsid="+newsID);

						clipboard.setPrimaryClip(textCd);
					}
					Toast.makeText(getApplicationContext(), "复制成功", Toast.LENGTH_SHORT).show();
				}
				catch (Exception e)
				{
				}
				// Reached whether or not copying threw, so the menu always closes after a tap.
				menuDialog.cancel();
			}
		});
	}


	/**
	 * 警告输入评论内容对话框
	 */
	private void alertInputDialog() {
		//判断是否已经登录
		if (PublicValue.USER==null) {
			//未登录，直接转入登录页面
			this.callLoginActivity();
		} else {
			this.id = PublicValue.USER.getId();

			//新建Dialog并获取到窗体实例
			replyDailog = new Dialog(this);
			replyDailog.show();
			Window window = replyDailog.getWindow();
			//设置对话框布局样式
			window.setContentView(R.layout.reply_layout);
			//对话框展现后，设置透明样式
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			final EditText editText = (EditText) window
					.findViewById(R.id.edit);
			ImageView cancel = (ImageView) window.findViewById(R.id.cancel);
			ImageView save = (ImageView) window.findViewById(R.id.save);
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// 取消失效对话框的所有控件都绑定失效，并且会将该对话框清除出程序
					replyDailog.cancel();
				}
			});
			save.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					String commentStr = editText.getText().toString();
					// Empty text or more than 200 characters shows a toast and keeps the dialog
					// open for editing.
					if (commentStr == null || "".equals(commentStr)) {
						Toast.makeText(getApplicationContext(), "请填写评论回内",
								Toast.LENGTH_SHORT).show();
					} else if (commentStr.length() > 200) {
						Toast.makeText(getApplicationContext(), "评论字数应小于200字",
								Toast.LENGTH_SHORT).show();
					} else {
						
						// 通过异步线程提交评论
						PostCommentThread postCommentThread = new PostCommentThread(
								newsID, clickedReplyId, id, editText.getText()
								.toString(), "");
						postCommentThread.start();

						// Closed as soon as the thread starts, before the server answers.
						replyDailog.cancel();
					}
				}
			});
		}

	}


	/**
	 * 保存时加载
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only the id is saved; onCreate reads it back and reloads the item.
		outState.putInt("newsId", this.newsID);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Blocking download that returns null on any failure; only a 6000 ms connect timeout is set,
	 * so it must run off the main thread.
	 */
	public static Bitmap getHttpBitmap(String url) {
		URL myFileURL;
		Bitmap bitmap = null;
		try {
			myFileURL = new URL(url);
			// 获得连接
			HttpURLConnection conn = (HttpURLConnection) myFileURL.openConnection();
			// 设置超时时间为6000毫秒
			conn.setConnectTimeout(6000);
			// 连接设置获得数据流
			conn.setDoInput(true);
			// 不使用缓存
			conn.setUseCaches(false);
			// 得到数据流
			InputStream is = conn.getInputStream();
			// 解析得到图片
			bitmap = BitmapFactory.decodeStream(is);
			// 关闭数据流
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bitmap;

	}

	/**
	 * 图片加载监听
	 * 
	 */
	private static class OneAnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so a fade-in plays only the first time a URI is shown in the
		 * process, across every instance of the activity.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;

				//下载完成后，处理图片
				Bitmap bm = BitmapTools.cutBitmap(loadedImage, 0.6f);
				imageView.setImageBitmap(bm);
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	/**
	 * 异步线程
	 * 
	 */
	private class GetData extends AsyncTask<Object, Object, Integer> {

		protected void onPreExecute() {
			// The loading dialog is created once and reused if the task runs again.
			if (loadDialog == null)
				loadDialog = MyDialog.createLoadingDialog(VoiceNewsDetailActivity.this, "新闻加载中……");
			loadDialog.show();
		}

		@Override
		protected Integer doInBackground(Object... arg0) {
			int rt = 0;

			// -1 stands for no logged-in user in both server requests.
			int memberid = -1;
			if (PublicValue.USER != null)
				memberid = PublicValue.USER.getId();
			//服务器请求
			if (newsID > 0) {
				newsJson = server.getNewsDetail(newsID, memberid, PublicValue.HARDID, Tools.getVision(getApplicationContext()));
			} else {
				//如果没带newsID进来，则加载新闻的最后阅读记录
				newsJson = server.getLateReadPaper(memberid, PublicValue.HARDID);
			}
			try {
				// Any exception, such as a null response, invalid JSON or a missing key, leaves rt
				// at 0, which leads to the failure toast.
				JSONObject json = new JSONObject(newsJson);
				int ret = json.getInt("ret"); //如果ret等于1，说明有数据返回
				if (ret == 1) {
					news = new Gson().fromJson(json.getString("data"), NewsPub.class);
					// On success only, the background thread waits 500 ms before returning, which
					// keeps the loading dialog up that much longer.
					Thread.sleep(500);
					rt = 1;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return rt;
		}

		@Override
		protected void onPostExecute(Integer result) {
			loadDialog.cancel();

			// The cover starts rotating whether the load succeeded or failed.
			Animation operatingAnim = AnimationUtils.loadAnimation(VoiceNewsDetailActivity.this, R.anim.tip);  
			LinearInterpolator lin = new LinearInterpolator();  
			operatingAnim.setInterpolator(lin);  
			if (operatingAnim != null) {  
				music_logo.startAnimation(operatingAnim);
			}
			Log.i("000000000","旋转起来");
			switch (result) {
			case 1: //根据数据的加载成功与否来显示
				//绑定按钮的监听事件
				play.setOnClickListener(new Click());
				stop.setOnClickListener(new Click());
				menu.setOnClickListener(new Click());
				share.setOnClickListener(new Click());
				commentCount.setOnClickListener(new Click());

				// Without any audio file the text views stay unset and no play broadcast is sent;
				// only the comment count and web content are filled.
				if (news.getListaudio() != null && news.getListaudio().size() > 0) {
					List<NewsFile> voiceList = news.getListaudio();

					// Only the first file is used; a path "a/b" and name "c.mp3" give "a/b/c.mp3".
					path = voiceList.get(0).getFilePath()+"/"+voiceList.get(0).getFileName();
					title = news.getTitle();

					//获取电台的时间，标题，正文
					String editor = news.getAuthor();
					String publishtime = news.getPublishtime();
					String body = news.getBody();

					//设置主题，编辑，正文
					voice_title.setText(title);
					voice_editor.setText("作者："+editor);
					voice_body.setText(body);
					// Parsing reads only the leading yyyy-MM-dd part, so a date followed by a time
					// prints as the date alone; an unparseable value leaves voice_time unchanged.
					if (publishtime !=null&&!publishtime.equals("")) {
						SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
						Date date;
						try {
							date = dateFormat.parse(publishtime);
							String time = dateFormat.format(date);

							//设置时间
							voice_time.setText(time);


						} catch (ParseException e) {
							e.printStackTrace();
						}
					}else {
						voice_time.setText("");
					}

					if (news.getNewsPubExt()==null) {
						//如果获取不到图片就加载个默认的
						music_logo.setImageResource(R.drawable.jinb);
					}else {
						//加载小图片
						picLoader.displayImage(PublicValue.IMAGE_SERVER_PATH+news.getNewsPubExt().getFaceimgpath()+PublicValue.IMG_SIZE_M+news.getNewsPubExt().getFaceimgname(),music_logo,options);
						
					}

					//音乐广播接收器，发广播，播放
					Intent broadcast = new Intent();
					broadcast.setAction("com.garlevel.hljrb.jb");
					broadcast.putExtra("path", path);
					broadcast.putExtra("title", title);
					broadcast.putExtra("newsId", news.getId());
					broadcast.putExtra("isStop", false);
					sendBroadcast(broadcast);

					//初始化按钮
					play.setVisibility(View.GONE);
					stop.setVisibility(View.VISIBLE);
				}
				//加载完成后，如果有评论则表明
				if (news.getNewsPubExt() != null && news.getNewsPubExt().getReviewcount()>0) {
					commentNumber.setText(news.getNewsPubExt().getReviewcount()+"");
				}

				//将新闻数据加载到webview
				webView.loadUrl("javascript:initHtml(" + newsJson + ", " + fontSize + ")");
				break;
			case 0:
			default:
				Toast.makeText(getApplicationContext(), "获取新闻失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * JS对象
	 * 
	 */
	private class JSInterface {
		@JavascriptInterface
		public void checkBigPic(String url) {
			Toast.makeText(getApplicationContext(), url, Toast.LENGTH_SHORT).show();
		}

		@JavascriptInterface
		public void playVideo(String url){
			// Hands the page's URL to whatever app handles a VIEW intent for video/mp4.
			Intent intent = new Intent("android.intent.action.VIEW");
			Uri  uri = Uri.parse(url);
			intent.setDataAndType(uri, "video/mp4");
			startActivity(intent);
		}

		@JavascriptInterface
		public void comment(String replyId) {
			// The page must pass a decimal integer string; Integer.parseInt throws on anything
			// else.
			clickedReplyId = Integer.parseInt(replyId);
			alertInputDialog();
		}

		@JavascriptInterface
		public void userSurvey(String ids) {
			//判断是否已经登录
			if (PublicValue.USER ==null) {
				//未登录，直接转入登录页面
				callLoginActivity();
			} else {
				if (ids != null && ids.length() > 0) {
					// The page joins option ids with "##"; the server gets them comma-separated,
					// so "3##5" becomes "3,5".
					ids = ids.replace("##", ",");
					new PostVoteThread(ids).start();
				} else {
					Toast.makeText(getApplicationContext(), "请选择选项", Toast.LENGTH_SHORT).show();
				}
			}
		}

	}

	/**
	 * 接收播放进度广播
	 * 
	 */
	public class MySecondReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// A missing extra defaults to 1, and 1000 is added to the reported current time, so a
			// currentTime of 4000 is shown and used as 5000.
			totalTimer = intent.getIntExtra("totalTime", 1);
			currentTimer = intent.getIntExtra("currentTime", 1) + 1000;
			pro_time.setVisibility(View.VISIBLE);
			pro_time.setText(Tools.TimeFormat(currentTimer) + "/" + Tools.TimeFormat(totalTimer));
			pro_time.setTextColor(Color.rgb(255, 0, 0));
			int max = seekbar.getMax();
			// Multiplies before dividing so integer math keeps precision: current 30000, total
			// 120000, max 100 gives progress 25.
			seekbar.setProgress(currentTimer * max / totalTimer);
			// A fresh listener replaces the previous one on every progress broadcast.
			seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					// Inverse of the progress mapping: progress 50, max 100, total 120000 gives
					// 60000, sent as "time" with "tag" true to request a seek.
					int nowDate = seekbar.getProgress() * totalTimer / seekbar.getMax();
					pro_time.setText(Tools.TimeFormat(nowDate) + "/" + Tools.TimeFormat(totalTimer));
					Intent intent = new Intent("com.garlevel.hljrb.jb");
					intent.putExtra("path", path);
					intent.putExtra("title", title);
					intent.putExtra("newsId", newsID);
					intent.putExtra("time", nowDate);
					intent.putExtra("tag", true);
					sendBroadcast(intent);
					Tools.log("onStopTrackingTouch");
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				}
			});
		}
	}

	/**
	 * 界面事件响应
	 * 
	 */
	class Click implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// 点击后退
			if (v == voice_back) {
				finish();
			} else if (v == play || v == stop) {
				Intent broadcast = new Intent();
				// A hidden play button means audio is playing, so this branch pauses it and stops
				// the rotation; otherwise it resumes and restarts the rotation.
				if (play.getVisibility() == View.GONE) {
					play.setVisibility(View.VISIBLE);
					stop.setVisibility(View.GONE);
					broadcast.putExtra("isStop", true);
					
					music_logo.clearAnimation();
				} else {
					play.setVisibility(View.GONE);
					stop.setVisibility(View.VISIBLE);
					broadcast.putExtra("isStop", false);
					
					Animation operatingAnim = AnimationUtils.loadAnimation(VoiceNewsDetailActivity.this, R.anim.tip);  
					LinearInterpolator lin = new LinearInterpolator();
					operatingAnim.setInterpolator(lin);  
					if (operatingAnim != null) {  
						music_logo.startAnimation(operatingAnim);
					}
				}
				broadcast.setAction("com.garlevel.hljrb.jb");
				broadcast.putExtra("path", path);
				broadcast.putExtra("title", title);
				broadcast.putExtra("newsId", news.getId());
				sendBroadcast(broadcast);
			} else if (v == menu) {
				//收藏
				
				if(!tag)
				{
					SqlHelper hleper=new SqlHelper();
					hleper.addCollect(news, VoiceNewsDetailActivity.this);
					Toast.makeText(getApplicationContext(), "收藏成功", Toast.LENGTH_SHORT).show();
					tag=true;
				}else
				{
					Toast.makeText(getApplicationContext(), "已经收藏", Toast.LENGTH_SHORT).show();
				}
				
			}
			// 点击分享
			else if(v == share)
			{
				
				ShareTools share = new ShareTools();
				share.showShare(false, null, VoiceNewsDetailActivity.this, news);
				
			}
			// 点击查看评论
			else if(v == commentCount)
			{
				// Opens the review list for the same news id, titled with the item's short title.
				Intent intent = new Intent(VoiceNewsDetailActivity.this, NewsReviewActivity.class);
				intent.putExtra("newsId", newsID);
				intent.putExtra("title", news.getShorttitle());
				startActivity(intent);
				
			}

		}
	}

	/**
	 * 后台与前台之间的通信
	 * 
	 */
	private class MHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			switch (what) {
			case ACTION_POST_COMMENT:
				// flag is the boolean result returned by NewsCommentServer.postComment.
				boolean flag = msg.getData().getBoolean("flag");
				if (flag) {
					Toast.makeText(getApplicationContext(), "评论成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getApplicationContext(), "评论失败", Toast.LENGTH_SHORT).show();
				}
				break;
			case ACTION_POST_VOTE:
				// Only the message text is shown; the "ret" value in the bundle is not read here.
				String postMsg = msg.getData().getString("msg");
				Toast.makeText(getApplicationContext(), postMsg, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}


	class PostCommentThread extends Thread {
		private Integer memberid;
		private Integer newsID;
		private Integer replyId;
		private String txt;
		private String uid;

		public PostCommentThread(Integer newsId, Integer replyId, Integer memberId, String txt, String uid) {
			this.memberid = memberId;
			this.newsID = newsId;
			this.replyId = replyId;
			this.txt = txt;
			this.uid = uid;
		}

		public void run() {
			NewsCommentServer server = new NewsCommentServer();
			// Sends the reply target id from the page and an empty uid string with the text.
			boolean flag = server.postComment(txt, newsID, memberid, uid, replyId);
			Message msg = new Message();
			msg.what = ACTION_POST_COMMENT;
			Bundle data = new Bundle();
			data.putBoolean("flag", flag);
			msg.setData(data);
			mHandler.sendMessage(msg);
		}
	}

	class PostVoteThread extends Thread {
		private String voteItemIds;

		public PostVoteThread(String voteItemIds) {
			this.voteItemIds = voteItemIds;
		}

		public void run() {
			VoteServer server = new VoteServer();
			int memberid = -1;
			if (PublicValue.USER != null)
				memberid = PublicValue.USER.getId();
			// Posts the comma-joined option ids with the device id and member id, where -1 means
			// no user.
			String jsonStr = server.postItem(voteItemIds, PublicValue.HARDID, memberid);
			Message msg = new Message();
			msg.what = ACTION_POST_VOTE;
			Bundle data = new Bundle();
			msg.setData(data);
			try {
				JSONObject json = new JSONObject(jsonStr);
				data.putInt("ret", json.getInt("ret"));
				data.putString("msg", json.getString("msg"));
			} catch (Exception e) {
				// Any parse failure, including a null response, is reported as ret 3 with a
				// generic failure text.
				data.putInt("ret", 3);
				data.putString("msg", "投票失败");
			}
			mHandler.sendMessage(msg);
		}
	}


	@SuppressLint("JavascriptInterface")  
	public class xWebViewClientent extends WebViewClient {
		@Override  
		public boolean shouldOverrideUrlLoading(WebView view, String url) {  
			Log.i("webviewtest", "shouldOverrideUrlLoading: " + url);  

			// Returning false lets the WebView load every requested URL itself.
			return false;  
		}

	}
}
