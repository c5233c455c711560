/*
 * Builds the app's main screen. It loads the category list into the shared static list
 * PublicValue.CATEGORYS, from saved preferences or, failing that, the bundled category.json. A
 * FragmentStatePagerAdapter turns each category into a typed page fragment, shown in a ViewPager
 * with a tab strip above it. A left sliding menu shows the logged-in user's name and avatar,
 * refreshed on every resume, and bottom buttons open other activities. The adapter holds the same
 * list object that initCategory and onChannelConfigChanged clear and refill, so each refill must
 * be followed by notifyDataSetChanged.
 */
package com.garlevel.hljrb.jb;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.igexin.sdk.Tag;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.garlevel.UI.SupperPagerSlidingTabStripp;
import com.garlevel.activity.LinkActivity;
import com.garlevel.activity.LivecolumnActivity;
import com.garlevel.activity.MineActivity;
import com.garlevel.activity.SearchActivity;
import com.garlevel.domain.Category;
import com.garlevel.domain.Member;
import com.garlevel.tools.DisplayTools;
import com.garlevel.tools.PublicValue;
import com.garlevel.tools.SharedPreferencesTools;
import com.garlevel.tools.Tools;
import com.garlevel.topnewgrid.ChannelActivity;
import com.garlevel.topnewgrid.bean.ChannelItem;
import com.garlevel.typeface.FontManager;
import com.garlevel.zslj.Fragment.epaper.PaperFragmentItem;
import com.garlevel.zslj.Fragment.imageItem.ImageFragmentItem;
import com.garlevel.zslj.Fragment.indexItem.IndexFragmentItem;
import com.garlevel.zslj.Fragment.indexItem.LivecolumnFragmentItem;
import com.garlevel.zslj.Fragment.video.VideoFragmentItem;
import com.garlevel.zslj.Fragment.wailian.WailianItemFragment;
import com.garlevel.zslj.search.NewsSearchActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class MainFragmentActivity extends FragmentActivity {

	/**
	 * Created in onCreate after initCategory has filled PublicValue.CATEGORYS; it keeps a
	 * reference to that same list rather than a copy.
	 */
	FragmentViewPageAdapter adapter;
	/**
	 * Bound to the pager with setViewPager in onCreate; it must be notified separately whenever
	 * the adapter's data changes, as onChannelConfigChanged does.
	 */
	SupperPagerSlidingTabStripp ss_category;// 頂部warp

	ViewPager pager;// view pager

	ImageView userLogin;
	 
	
	//微网新增-----------------
	Button button_bl, button_st, button_my,button_tg;
	Button search_but;
	
	LinearLayout pager_layout;
	LayoutInflater infalter;
	
	/**
	 * Registered in onCreate for two actions and unregistered in onDestroy, so it lives exactly as
	 * long as the activity.
	 */
	MyReceiver receiver;
	//-----------------

	// 這個是左滑菜单相關的
	SlidingMenu leftMenu;
	ImageView rightMenuBackBtn;
	WebView rightMenuWebView;
	SlidingMenu rightMenu;

	TextView userName;
	ImageButton home, vip;

	AnimateFirstDisplayListener displayListenter = new AnimateFirstDisplayListener();

	Button hljrb_collect, hljrb_apprecomm, hljrb_search, hljrb_vote,
			hljrb_config;
	RelativeLayout hljrb_nightmode;
	ImageView imageViewNight, imageViewDay;
	TextView textView;

	// imageLoader
	ImageLoader loader;
	/**
	 * Every state of the avatar image (no URI, failed load, still loading) shows the same
	 * user_login_btn drawable; checkUserIsLogin passes these options to the loader.
	 */
	DisplayImageOptions options;

	Handler mHandler;
	private boolean blFlag = false;

	int cid = 0;
	int startid = -1;
	final int count = 10;
	private boolean firstEntering = false;
	private ArrayList<ChannelItem> userChannelList = new ArrayList<ChannelItem>();

	public final static int CHANNELREQUEST = 1;
	public final static int CHANNELRESULT = 10;
		@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// Runs first because it creates the sliding menu and looks up userName and userLogin,
		// which onResume reads through checkUserIsLogin.
		initLeftMenu();// init leftMenu

		mHandler = new Handler();

		 //添加ACTION到广播接收器中
		 IntentFilter intentFilter = new IntentFilter(); 
		 // "com.garlevel.dzb" hides the bottom bar and "com.garlevel.dzbb" shows it again; see
		 // MyReceiver.
		 intentFilter.addAction("com.garlevel.dzb"); 
		 intentFilter.addAction("com.garlevel.dzbb");
		 //创建一个广播接收器，保存广播接收器的实例
		 receiver = new MyReceiver();
		 //注册广播接收器
		 this.registerReceiver(receiver, intentFilter);
		 

		infalter = LayoutInflater.from(this);
		pager_layout = (LinearLayout)findViewById(R.id.pager_layout);
		// Assigned after the receiver is registered; a receiver registered without a handler runs
		// onReceive on the main thread, so it cannot fire before onCreate has finished setting
		// this field.
		belowlayout = (LinearLayout)findViewById(R.id.belowlayout);
		FontManager.changeFonts(pager_layout, MainFragmentActivity.this);// 更改pager中文本的字体
		Tools.getScreenWidth(this);
		lp = this.getWindow().getAttributes(); // 获取窗口当前的参数值
		vip = (ImageButton) findViewById(R.id.more);

		// imageLoader initailizing
		loader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.user_login_btn)
				.showImageOnFail(R.drawable.user_login_btn)
				.showImageOnLoading(R.drawable.user_login_btn)
				.resetViewBeforeLoading(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();

		//初始化用户数据
		PublicValue.USER=Tools.getUserInfo(this);
		PublicValue.HARDID=SharedPreferencesTools.getValue(this, "UUID", "UUID");
		
		//微网特有,底部菜单
		 button_bl = (Button)findViewById(R.id.button_bl);
		 button_st = (Button)findViewById(R.id.button_st);
		 button_my = (Button)findViewById(R.id.button_wd);
		 button_tg = (Button)findViewById(R.id.button_tg);
		 search_but = (Button)findViewById(R.id.search_but);
		 
		 // Each button gets its own BottomClick instance; the listener keeps no state and chooses
		 // its branch by comparing the clicked view against the fields.
		 button_bl.setOnClickListener(new BottomClick());
		 button_st.setOnClickListener(new BottomClick());
		 button_my.setOnClickListener(new BottomClick());
		 button_tg.setOnClickListener(new BottomClick());
		 search_but.setOnClickListener(new BottomClick());
		 
		 //设置字体
		 Typeface typeFace=Typeface.createFromAsset(this.getAssets(),"fonts/HWZS.TTF");
		 button_bl.setTypeface(typeFace);
		 button_tg.setTypeface(typeFace);
		 button_st.setTypeface(typeFace);
		 button_my.setTypeface(typeFace);
		 
		vip.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(MainFragmentActivity.this,
						ChannelActivity.class);
				// Sends the current page count as the "size" extra; the result comes back through
				// onActivityResult with CHANNELREQUEST.
				intent.putExtra("size", adapter.getCount());
				startActivityForResult(intent, CHANNELREQUEST);
			}
		});

		// Must finish before adapter.setCategory below, otherwise the pager is bound to an empty
		// list.
		initCategory();

		pager = (ViewPager) findViewById(R.id.pager);
		// Post-increment of the shared counter gives this pager the current counter value and
		// leaves the next value for the next caller.
		pager.setId(PublicValue.VIWEPAGERID++);

		ss_category = (SupperPagerSlidingTabStripp) findViewById(R.id.category);
		// ARGB value: fully opaque, with red ee, green 33 and blue 33.
		ss_category.setTabTextSelectColor(0xffee3333);
		adapter = new FragmentViewPageAdapter(getSupportFragmentManager());// 实例化adapter
		adapter.setCategory(PublicValue.CATEGORYS);// 设置栏目数据

		pager.setAdapter(adapter);
		// Keeps one page on each side of the current one alive; further pages are destroyed, and
		// their state is saved by the state adapter.
		pager.setOffscreenPageLimit(1);// 预加载 1页面

		ss_category.setViewPager(pager);

		// The first bottom button starts selected; only its own click branch resets the others'
		// selection.
		button_bl.setSelected(true);
		button_st.setSelected(false);
		button_my.setSelected(false);
	}

	private void SetPushManagerTag() {
		Tag tag = new Tag();
		tag.setName("haord");
		Tag[] tags = { tag };
	}

	/**
	 * 更改pager分类
	 */
	private void onChannelConfigChanged() {
		System.out.println("MainFragmentActivity.onChannelConfigChanged:");
		String json = SharedPreferencesTools.getValue(this, "word_news_categoryyy").get("word_news_categoryyy");
		Gson gson = new Gson();

		// Clearing the shared list empties the adapter at once. If parsing then fails, the list
		// stays empty and the rebuilt pager shows no pages.
		PublicValue.CATEGORYS.clear();

		try {
			JSONArray array = new JSONArray(json);
			if (json != null || "".equals(json)) {
				Category category;
				for (int i = 0; i < array.length(); i++) {
					// Each array element is read back as a JSON string and mapped by Gson onto
					// Category; a null result is dropped.
					category = gson.fromJson(array.getString(i),Category.class);
					if (category != null) {// 添加进去
						PublicValue.CATEGORYS.add(category);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace(System.out);
		}

		// The adapter is notified first and the tab strip second, so the tabs redraw from the new
		// count and titles.
		adapter.notifyDataSetChanged();
		ss_category.notifyDataSetChanged();

		// Reattaching the adapter makes the pager rebuild its pages from the refilled list; it
		// then jumps back to the first page.
		pager.setAdapter(adapter);
		pager.setCurrentItem(0);
	}

	private void initSysoutConfig() {
		boolean blFlag;
		try {
			blFlag = true;
			JPushInterface.setDebugMode(blFlag);
			JPushInterface.init(this);
			JPushInterface.setAlias(this, "haord", new TagAliasCallback() {

				@Override
				public void gotResult(int resultCode, String alias, Set<String> tags) {
					Log.i("info", "Jpush的返回值" + resultCode);
				}
			});

			JPushInterface.stopPush(MainFragmentActivity.this);

			String isPush = SharedPreferencesTools.getValue(
					MainFragmentActivity.this, "IS_PUSH", "IS_PUSH");
			if (isPush == null || "".equals(isPush)) {
				blFlag = true;
			} else {
				blFlag = "true".equals(isPush);
			}

			if (blFlag) {
				JPushInterface.resumePush(MainFragmentActivity.this);
			}
		} catch (Exception e) {
		}

	}

	// 字体，栏目信息加载
	private void initCategory() {
		// 分辨是否首次进入该应该或按了重新排列后进入的
		SharedPreferences sharedPreferences = getSharedPreferences("key", MODE_PRIVATE);
		// Reads the flag, then sets it to true just below, so it reads false only on the first run
		// with no stored value.
		firstEntering = sharedPreferences.getBoolean("key", false);
		Gson gson = new Gson();
		String json = SharedPreferencesTools.getValue(this, "word_news_categoryyy", "word_news_categoryyy");

		// A missing or empty saved list falls back to the category.json file shipped in assets.
		if (json == null || json.equals("")) {// 无缓存时读取默认栏目
			json = Tools.getFromAssets("category.json", this);// 读取文件
		}
		SharedPreferences.Editor editor = sharedPreferences.edit();

		editor.putBoolean("key", true);
		editor.commit();
		try {
			Tools.log(json);
			// Any exception in parsing or in the loop is caught below and shown as a toast;
			// categories added before the failure stay in the list.
			JSONArray array = new JSONArray(json);
			PublicValue.CATEGORYS.clear();
			Category category;
			for (int i = 0; i < array.length(); i++) {

				category = gson.fromJson(array.getString(i), Category.class);
				// Null categories are skipped, as are those whose name equals one of three fixed
				// strings (each with a space inside), so those pages never reach the pager.
				if(category!=null && !category.getName().equals("视 频")  && !category.getName().equals("消 防")  && !category.getName().equals("图 片")){
					PublicValue.CATEGORYS.add(category);
				}
				// cid takes the id of the first JSON element even if that element was filtered
				// out. Example: with elements of ids 7 and 9 where 7 is filtered, cid is still 7.
				if(i==0){
					cid = category.getId();
				}
			}

		} catch (Exception e) {
			e.printStackTrace(System.out);
			Toast.makeText(getApplicationContext(), "数据异常！", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Called from onResume. A saved member fills in the nickname and loads the photo URL
	 * asynchronously into the avatar; with no member the default label and drawable are restored.
	 */
	public void checkUserIsLogin() {
		final Member member = Tools.getUserInfo(this);
		if (member != null) {
			userName.setText(member.getNickname());
			Tools.log(member.getPhoto());
			loader.displayImage(member.getPhoto(), userLogin, options);
		}else{
			userName.setText("登录/注册");
			userLogin.setImageResource(R.drawable.user_login_btn);
		}
	}

	/**
	 * Set by a first back press and cleared by a background thread after waitTime milliseconds, so
	 * only a second press within that window exits.
	 */
	public boolean backKeyHaveClickOnce = false;

	/**
	 * Example: back at t=0 shows the toast; back at t=1.5 s exits. Back at t=2.5 s instead falls
	 * after the 2000 ms reset and only shows the toast again.
	 */
	public int waitTime = 2000;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the menu is open, back only closes it and does not count toward exiting.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (leftMenu.isMenuShowing()) {
				leftMenu.showContent();
			} else if (backKeyHaveClickOnce) {
				//退出前发送广播停止播放
				Intent intent=new Intent();
				// The broadcast goes out before finish so receivers can stop playback while the
				// process is still running.
				intent.setAction("sjdb_stop_playing");
				sendBroadcast(intent);
				finish();
			} else {
				backKeyHaveClickOnce = true;
				Toast.makeText(getApplicationContext(), "再按一次退出程序",Toast.LENGTH_SHORT).show();
				new Thread() {
					@Override
					public void run() {
						try {
							Thread.sleep(waitTime);
							backKeyHaveClickOnce = false;
						} catch (InterruptedException e) {
							e.printStackTrace(System.out);
						}
					}
				}.start();
			}
			// Returning false for every back press keeps the default back handling, which would
			// finish the activity, from running; all other keys go to the superclass.
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 根据当前登录信息刷新左侧菜单的用户名和头像
		checkUserIsLogin();
	
			// Analytics session tracking; it must stay paired with the onPause call.
			MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
			MobclickAgent.onPause(this);
	}

	boolean meunIsShowing = false;

	
	
	// 初始化左滑的列表内容
	private void initLeftMenu() {

		// configure the SlidingMenu
		leftMenu = new SlidingMenu(this);
		leftMenu.setMode(SlidingMenu.LEFT);
		// With TOUCHMODE_NONE, swiping over the content does not open the menu.
		leftMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		leftMenu.setShadowWidthRes(R.dimen.shadow_width);
		leftMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);

		leftMenu.setFadeDegree(0.35f);
		leftMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		leftMenu.setMenu(R.layout.left_menu);
		
		// 左侧菜单宽度 = 屏幕宽度 - slidingmenu_width
		int width = DisplayTools.getScreenWidth(MainFragmentActivity.this);
		int widthwqm = DisplayTools.getInt(MainFragmentActivity.this, R.dimen.slidingmenu_width);
		int widthww = width - widthwqm;
		leftMenu.setBehindWidth(widthww);
		// These views are found inside the menu layout, not the activity layout; checkUserIsLogin
		// writes to both.
		userName = (TextView) leftMenu.findViewById(R.id.userName);
		userLogin = (ImageView) leftMenu.findViewById(R.id.loginButton);

		hljrb_collect = (Button) leftMenu.findViewById(R.id.hljrb_collect);
		hljrb_apprecomm = (Button) leftMenu
				.findViewById(R.id.hljrb_apprecomm);
		hljrb_search = (Button) leftMenu.findViewById(R.id.hljrb_search);
		hljrb_vote = (Button) leftMenu.findViewById(R.id.hljrb_vote);
		hljrb_config = (Button) leftMenu.findViewById(R.id.hljrb_config);
		hljrb_nightmode = (RelativeLayout) leftMenu
				.findViewById(R.id.hljrb_nightmode);
		imageViewNight = (ImageView) leftMenu
				.findViewById(R.id.img_nightmode_night);
		imageViewDay = (ImageView) leftMenu
				.findViewById(R.id.img_nightmode_day);
		textView = (TextView) leftMenu.findViewById(R.id.text_nightmode);
	}


	//search相关
	Dialog searchInputDialog = null;

	private void alertSearchInput() {

		if (searchInputDialog == null) {

			searchInputDialog = new Dialog(MainFragmentActivity.this);
			searchInputDialog.show();
			Window window = searchInputDialog.getWindow();
			window.setContentView(R.layout.news_search_dialog_layout);
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			final EditText editText = (EditText) window
					.findViewById(R.id.edit);
			ImageView cancelButton = (ImageView) window
					.findViewById(R.id.cancel);
			ImageView searchButton = (ImageView) window
					.findViewById(R.id.search);

			// 关闭
			cancelButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					searchInputDialog.hide();
				}
			});
			// 查询
			searchButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String keyword = editText.getText().toString();
					if (keyword == null || "".equals(keyword)) {
						Toast.makeText(getApplicationContext(), "请输入查询关键词", Toast.LENGTH_SHORT)
								.show();
					} else {
						callNewsSearchActivity(keyword);
						searchInputDialog.hide();
					}

				}
			});
		} else {
			searchInputDialog.show();
		}

	}

	private void callNewsSearchActivity(String keyword) {
		Intent intent = new Intent(MainFragmentActivity.this,
				NewsSearchActivity.class);
		intent.putExtra("keyValue", keyword);
		startActivity(intent);
	}

	private WindowManager.LayoutParams lp;

	

	/**
	 * Maps each category's type to a page fragment; each fragment receives its id, a type code,
	 * its position and its name through setCategory.
	 */
	private class FragmentViewPageAdapter extends FragmentStatePagerAdapter
			implements SupperPagerSlidingTabStripp.PagerSlidingTabStripAdapterInterface {

		private List<Category> categorys;

		/**
		 * Stores the list reference, so later changes to the same list show through getCount and
		 * getItem once notified.
		 */
		public void setCategory(List<Category> categorys) {
			this.categorys = categorys;
			notifyDataSetChanged();
		}

		public FragmentViewPageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Type 1 is images, 2 live, 3 external link, 4 the newspaper, 5 the home page and 6
			// video; any other type, including 0, falls back to a generic index fragment.
			Category category = categorys.get(position);
			
			if (category.getType() == 1) {// 图片
				ImageFragmentItem image=new ImageFragmentItem();
				image.setCategory(category.getId(), 1, position,category.getName());
				return image;// 图片
			} else if (category.getType() == 2) {// 直播
				LivecolumnFragmentItem livecolumn=new LivecolumnFragmentItem();
				livecolumn.setCategory(category.getId(), 2, position,category.getName());
				return livecolumn;
				
			} else if (category.getType() == 3) {// 外链
				WailianItemFragment item = new WailianItemFragment();
				item.setCategory(category.getId(), 3, position,category.getName());
				return item;
			}else if (category.getType() == 4) {// 电子报
				PaperFragmentItem item=new PaperFragmentItem();
				item.setCategory(category.getId(), category.getType(), position,category.getName());
				return item;
			} else if (category.getType() == 5) {// 首頁	
				IndexFragmentItem item=new IndexFragmentItem();
				// Types 5 and 6 ignore the category's own id, position and name and pass fixed
				// arguments (22 or 23, a fixed type code and position, and a null name).
				item.setCategory(22, 0, 4	,null);
				return item;
			} else if (category.getType() == 6) {// 视頻
				VideoFragmentItem video=new VideoFragmentItem();
				video.setCategory(23, 2, 6, null);
				return video;
			}else {
				IndexFragmentItem ndexall=new IndexFragmentItem();
				ndexall.setCategory(category.getId(), 0, position,category.getName());
				return ndexall;
			}
		}

		@Override
		public int getCount() {
			// Follows the shared list directly, so a clear elsewhere changes the count at once and
			// the pager must be notified before its next layout.
			return categorys.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Both the tab title and the summary come from getSummary, not from getName.
			return categorys.get(position).getSummary();
		}

		@Override
		public CharSequence getPageSummary(int position) {
			return categorys.get(position).getSummary();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads the categories whatever the result code, so backing out of the channel screen
		// also rebuilds the pager.
		switch (requestCode) {
		case CHANNELREQUEST:
			onChannelConfigChanged();// 用户修改了栏目分类
			System.out.println("用户修改了栏目");
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Records URIs that have already faded in, so each URI animates only the first time this
		 * listener sees it; the synchronized wrapper allows calls from more than one thread.
		 */
		final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}

		}
	}

	@Override
	protected void onDestroy() {
		
		// Matches the registration in onCreate; unregistering a receiver that was never registered
		// would throw.
		if (receiver != null) {
			this.unregisterReceiver(receiver);
		}
		super.onDestroy();
	}
	
	public class MyReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.garlevel.dzb".equals(action)) {
				// GONE removes the bar from the layout so the content above takes its space; any
				// other action is ignored.
				belowlayout.setVisibility(View.GONE);
			}else if ("com.garlevel.dzbb".equals(action)) {
				belowlayout.setVisibility(View.VISIBLE);
			}
		}
		
	}
	LinearLayout belowlayout;

	class BottomClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {

			// The first button only updates the selection states; the other branches open a new
			// activity and leave the selection unchanged.
			if(v==button_bl){
				button_bl.setSelected(true);
				button_st.setSelected(false);
				button_my.setSelected(false);

			}else if(v==button_st){
				Intent intent = new Intent(MainFragmentActivity.this,LivecolumnActivity.class);
				startActivity(intent);
			}else if (v == button_my) {
				Intent intent = new Intent(MainFragmentActivity.this,MineActivity.class);
				startActivity(intent);
			}else if (v == search_but) {
				Intent intent = new Intent(MainFragmentActivity.this,
						SearchActivity.class);
				startActivity(intent);
			}else if(v==button_tg){
				Intent intent = new Intent(MainFragmentActivity.this,LinkActivity.class);
				 // LinkActivity receives its title and the target URL held in PublicValue.TOU_GAO
				 // as extras.
				 intent.putExtra("title", "投稿");
				 intent.putExtra("url", PublicValue.TOU_GAO);
				 startActivity(intent);
			}
		}
	}
}
