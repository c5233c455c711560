/*
 * Builds the app's home screen: a left sliding menu, a bottom button bar and a ViewPager with one
 * fragment per news category, each with a tab in the strip above it. The category list is JSON
 * kept in preferences under "word_news_categoryyy", with the asset category.json as a fallback. It
 * is parsed with Gson into the static list PublicValue.CATEGORYS, which the adapter holds by
 * reference. initCategory fills that list in onCreate before the adapter exists, and
 * initColumnData refills it and resets the pager when the channel editor returns. A receiver
 * registered in onCreate and unregistered in onDestroy hides or shows the bottom bar, and the back
 * key needs two presses within waitTime to exit.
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
import cn.sharesdk.framework.ShareSDK;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.garlevel.UI.SupperPagerSlidingTabStripp;
import com.garlevel.activity.Addnews;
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
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 项目的主fragment
 */
public class MainFragment extends FragmentActivity {
	/**
	 * Request code used when the "more" button starts ChannelActivity for a result;
	 * onActivityResult reloads the categories when it sees this code.
	 */
	public static final int CHANNELREQUEST = 1;
	public static final int CHANNELRESULT = 10; 
	//左菜单
	SlidingMenu leftMenu;
	//右边的菜单
	SlidingMenu rightMenu;
	//右边菜单的BackBtn
	ImageView rightMenuBackBtn;
	
	//网格信息中心
	WebView rightMenuWebView;
	//左边的布局的控件
	Button hljrb_collect,hljrb_apprecomm,hljrb_search,hljrb_vote,hljrb_config;
	RelativeLayout hljrb_nightmode;
	ImageView imageViewNight,imageViewDay;
	TextView textView;

	FragmentViewPageAdapter adapter;
	ViewPager pager;
	
	LinearLayout pager_layout;
	LinearLayout belowlayout;
	
	
	Button button_bl,button_st,button_my,search_but;
	//栏目标签切换导航
	SupperPagerSlidingTabStripp category;
	//网络图片控制器,负责加载图片到内存
	ImageLoader loader;
	DisplayImageOptions options;
	ImageButton vip;
	ImageButton home;
	ImageView userLogin;
	TextView userName;
	LayoutInflater infalter;
	//监听器
	AnimateFirstDisplayListener displayListenter = new AnimateFirstDisplayListener();
	
	MyReceiver receiver;
	
	Handler mHandler;
	
	/**
	 * 窗口属性
	 */
	private WindowManager.LayoutParams lp;	
	
	private PushManager pm;
	
	private boolean blFlag=false;
	//获取当前FragmentPosition的cid
	int cid=0;
	
	int startid=-1;
	
	final int count=10;

	/******************计时器功能START**********************/
	public boolean backKeyHaveClickOnce = false;// 判断返回键被点击一次
	/**
	 * Milliseconds the background thread in onKeyDown sleeps before clearing backKeyHaveClickOnce,
	 * so 2000 gives the user about two seconds for the second back press.
	 */
	public int waitTime = 2000;// 等待时间
	/**************计时器功能END***************/
	
	private boolean categoryInitialized=false;
	
	private ArrayList<ChannelItem> userChannelList=new ArrayList<ChannelItem>();
	
	boolean meunIsShowing=false;
	/**
	 * Created and configured only on the first call of alertSearchInput; later calls just show the
	 * same dialog again.
	 */
	Dialog searchInputDialog=null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// Runs right after setContentView so the sliding menu attaches around the content already
		// set. It must also run before onResume, because checkUserIsLogin uses the userName and
		// userLogin views looked up inside this menu.
		initLeftMenu();
		mHandler = new Handler();
		
		//1、初始化广播
		IntentFilter myIntentFilter = new IntentFilter();   
		// The receiver listens only for these two custom actions, and it stays registered until
		// onDestroy unregisters it.
		myIntentFilter.addAction("com.garlevel.dzb");   
		myIntentFilter.addAction("com.garlevel.dzbb");  
		receiver = new MyReceiver();
		registerReceiver(receiver, myIntentFilter);   
		
		infalter = LayoutInflater.from(this);
		
		pager_layout = (LinearLayout) findViewById(R.id.pager_layout);
		
		
		belowlayout = (LinearLayout)findViewById(R.id.belowlayout);
		
		
		FontManager.changeFonts(this.pager_layout, MainFragment.this);

		Tools.getScreenWidth(MainFragment.this); 

		lp = getWindow().getAttributes();
		
		vip = (ImageButton) findViewById(R.id.more);
		
		loader = ImageLoader.getInstance();
		// Avatar options used by checkUserIsLogin: the login drawable shows while loading, for an
		// empty URI and on failure. RGB_565 uses 2 bytes per pixel instead of 4, and the loaded
		// image fades in over 300 ms.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.user_login_btn)
		.showImageOnFail(R.drawable.user_login_btn)
		.showImageOnLoading(R.drawable.user_login_btn)
		.resetViewBeforeLoading(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(300))
		.build();
		
		PublicValue.USER = Tools.getUserInfo(MainFragment.this);
		PublicValue.HARDID = SharedPreferencesTools.getValue(MainFragment.this, "UUID", "UUID");
		
		button_bl = (Button)findViewById(R.id.button_bl);
		button_st = (Button)findViewById(R.id.button_st);
		button_my = (Button)findViewById(R.id.button_wd);
		search_but = (Button) findViewById(R.id.search_but); 
		// BottomClick decides by comparing the clicked view with each button field, so a separate
		// instance per button behaves the same as a shared one.
		button_bl.setOnClickListener(new BottomClick());
		button_st.setOnClickListener(new BottomClick());
		button_my.setOnClickListener(new BottomClick());
		search_but.setOnClickListener(new BottomClick());
		// The bundled font is applied to the three tab buttons only; search_but keeps its default
		// typeface.
		Typeface typeFace = Typeface.createFromAsset(this.getAssets(), "fonts/HWZS.TTF"); 
		button_bl.setTypeface(typeFace);
		button_st.setTypeface(typeFace);
		button_my.setTypeface(typeFace);
		vip.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainFragment.this, ChannelActivity.class);
				// The current page count is passed to the channel editor as "size", and its return
				// arrives in onActivityResult under CHANNELREQUEST.
				int size = adapter.getCount();
				intent.putExtra("size", size);
				MainFragment.this.startActivityForResult(intent, CHANNELREQUEST);
				
			}
		});
		
		 // Must run before the adapter is built below, because getCount reads the size of
		 // PublicValue.CATEGORYS, which this call fills.
		 initCategory();
		
		pager = (ViewPager)findViewById(R.id.pager);
		// Takes the counter's current value and then advances it, so each new instance of this
		// screen gives its pager a different id from the previous one.
		pager.setId(PublicValue.VIWEPAGERID++);
		
		
		category = (SupperPagerSlidingTabStripp)findViewById(R.id.category);
		// Opaque red (alpha FF, RGB EE3333) for the selected tab's text.
		category.setTabTextSelectColor(0xFFEE3333);
		adapter = new FragmentViewPageAdapter(getSupportFragmentManager());
		// The adapter keeps the same list object, not a copy, so later clear-and-refill calls on
		// PublicValue.CATEGORYS are seen by the adapter after notifyDataSetChanged.
		adapter.setCategory(PublicValue.CATEGORYS);
		pager.setAdapter(adapter);
		// Keeps one page on each side of the current one alive; pages further away are destroyed,
		// and the state adapter recreates them through getItem.
		pager.setOffscreenPageLimit(1);
		// Bound after setAdapter so the strip can build its tabs from the adapter's titles.
		category.setViewPager(pager);
		
		//创建ShareSDK对象
		ShareSDK.initSDK(this);
		
		
		pm = PushManager.getInstance();
		// Given the application context rather than the activity, so the push SDK does not hold on
		// to this screen.
		pm.initialize(this.getApplicationContext());
	}
	//设置PushManager标签值
	private void SetPushManagerTag(){
		Tag tag = new Tag();
		tag.setName("haord");
		Tag[] tags = new Tag[] {
				tag	
		};
		pm.setTag(this, tags);
	}
	/**
	 * 设置栏目信息
	 */
	private void setChangelView() {
		initColumnData();
	}
	
	/**
	 * 重新设置栏目信息
	 */
	private void initColumnData(){
		// Reads the list stored under "word_news_categoryyy". If that entry is null or empty, the
		// asset file is used instead.
		String category = SharedPreferencesTools.getValue(MainFragment.this, "word_news_categoryyy").get("word_news_categoryyy");
		if(category == null || category.equals("")){
			category = Tools.getFromAssets("category.json", this);
		}
		Log.i("aaaaaaaaa", category);
		Gson gson = new Gson();
		//每次初始化之前都需要清空掉
		PublicValue.CATEGORYS.clear();
		try {
			JSONArray jsonArray = new JSONArray(category);
			if(category != null || "".equals(category)){
				Log.i("22222", "222222");
				for(int i=0;i<jsonArray.length();i++){
					// Each array element is taken back out as a JSON string and mapped to Category
					// by Gson; null results are skipped, so the page count can be lower than the
					// array length.
					Category item = gson.fromJson(jsonArray.getString(i), Category.class);
					if(item != null){
						PublicValue.CATEGORYS.add(item);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The adapter and the tab strip are notified, the adapter is set again so the pager
		// rebuilds its pages from the new list, and the view jumps back to the first tab.
		adapter.notifyDataSetChanged();
		this.category.notifyDataSetChanged();
		pager.setAdapter(adapter);
		pager.setCurrentItem(0);
	}
	
	/**初始化极光推送服务*/
	private void initSysoutConfig(){
		
		try {
			JPushInterface.setDebugMode(true);
			JPushInterface.init(this);
			//设置别名
			JPushInterface.setAlias(this, "haord", new TagAliasCallback() {
				
				@Override
				public void gotResult(int resultCode, String alias, Set<String> tags) {
					Log.i("info","Jpush的返回值"+resultCode);
				}
			});
			//关闭推送
			JPushInterface.stopPush(MainFragment.this);
			String isPushStr = SharedPreferencesTools.getValue(MainFragment.this, "IS_PUSH", "IS_PUSH");
			boolean isPush =true;
			if(isPushStr == null || "".equals(isPushStr)){
				
			}else{
				isPush = "true".equals(isPushStr)?true:false;
			}
			if(isPush){
				JPushInterface.resumePush(MainFragment.this);
			}
			
			ShareSDK.initSDK(MainFragment.this);
		} catch (Exception e) {
		}
		
		
		
	}
	
	
	/**
	 * fragment 的viewpger
	 */
	private class FragmentViewPageAdapter extends FragmentStatePagerAdapter implements SupperPagerSlidingTabStripp.PagerSlidingTabStripAdapterInterface{
		private List<Category>  categorys;
		
		public void setCategory(List<Category> categorys)
		{
			this.categorys = categorys;
			notifyDataSetChanged(); 
		}
		
		/**
		 * 创建一个FragmentViewPageAdapter
		 * @param fm  FragmentManager
		 */
		public FragmentViewPageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment ;
			// Position indexes straight into the shared list, so position and list order must
			// agree; reordering the list changes which fragment each page gets.
			Category cate = categorys.get(position);
			// Category type picks the fragment class. Types 1 to 4 pass the category's own id,
			// position and name. Types 5 and 6 pass fixed arguments instead of the category's
			// values. Any other type falls back to IndexFragmentItem with type 0.
			if(cate.getType() == 1){
				fragment = new ImageFragmentItem();
				((ImageFragmentItem)fragment).setCategory(cate.getId(),1,position,cate.getName());
			}else if(cate.getType() == 2){
				//初始化是直播的索引界面
				fragment = new LivecolumnFragmentItem();
				((LivecolumnFragmentItem)fragment).setCategory(cate.getId(), 2, position,cate.getName());
			}else if(cate.getType() == 3){
				fragment = new WailianItemFragment();
				((WailianItemFragment)fragment).setCategory(cate.getId(), 3, position,cate.getName());
			}else if (cate.getType() == 4){
				fragment = new PaperFragmentItem();
				((PaperFragmentItem)fragment).setCategory(cate.getId(), cate.getType(), position,cate.getName());
			}else if (cate.getType() == 5){
				//如果是专题
				fragment = new IndexFragmentItem();
				((IndexFragmentItem)fragment).setCategory(22, 0, 4,null);
				
			}else if (cate.getType() == 6){
				//如果是视频
				fragment = new VideoFragmentItem();
				((VideoFragmentItem)fragment).setCategory(23, 2, 6,null);
			}else{
				//否则属于其它扩展
				fragment = new IndexFragmentItem();
				((IndexFragmentItem)fragment).setCategory(cate.getId(), 0, position,cate.getName());
			}
			
			return fragment;
		}

		@Override
		public int getCount() {
			// The categorys field is null until setCategory runs, so setCategory must come before
			// the adapter is attached to a pager.
			return categorys.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The tab title comes from the category's summary, the same value getPageSummary
			// returns, not from its name.
			return categorys.get(position).getSummary();
		}

		@Override
		public CharSequence getPageSummary(int position) {
			return categorys.get(position).getSummary();
		}
		
	}
	
	//初始化栏目
	private void initCategory(){
		// The boolean "key" marks that the first category list has already been copied into
		// preferences. It is set to true on both branches.
		SharedPreferences pePreferences = MainFragment.this.getSharedPreferences("key", MODE_PRIVATE);
		// False on the very first launch, and after a first launch whose list failed to parse,
		// because the first branch below writes the flag only on success.
		categoryInitialized = pePreferences.getBoolean("key", false);
		Log.i("ddddddd", categoryInitialized+"");
		Gson gson = new Gson();
		String category="";
		// First run: the splash's server list (else the asset file) becomes the stored category
		// list that initColumnData reads later.
		if(!categoryInitialized){
			category = SharedPreferencesTools.getValue(this, PublicValue.WORD_NEWS_CATEGORY_FILE, PublicValue.WORD_NEWS_CATEGORY_FILE);
			if("".equals(category)) category = Tools.getFromAssets("category.json", this);
			try {
				Log.i("tag", "1111111111111111111111111111");
				// Parsing here both checks the text and normalises it. The list is re-serialised
				// into "word_news_categoryyy", and the flag is committed only after that, so
				// malformed JSON leaves the flag false and the copy is tried again on the next
				// launch.
				JSONArray jsonArray = new JSONArray(category);
				Map<String, String> map = new HashMap<String, String>();
				map.put("word_news_categoryyy", jsonArray.toString());
				Log.i("tostring", jsonArray.toString());
				SharedPreferencesTools.setValue(MainFragment.this, map, "word_news_categoryyy");
				SharedPreferences.Editor editor = pePreferences.edit();
				editor.putBoolean("key", true);
				editor.commit();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			Log.i("tag", "222222222222222222222222");
			// Later launches read the copy stored above. That copy is also what initColumnData
			// reloads after the channel editor returns.
			category = SharedPreferencesTools.getValue(MainFragment.this, "word_news_categoryyy").get("word_news_categoryyy");
			if(category == null || category.equals("")){
				category = Tools.getFromAssets("category.json", this);
			}
			SharedPreferences.Editor editor = pePreferences.edit();
			editor.putBoolean("key", true);
			editor.commit();
		}

		try {
			Tools.log(category);
			// Same parse as initColumnData, except that cid is also taken from the first element.
			JSONArray jsonArray = new JSONArray(category);
			//每次初始化之前都需要清空掉
			PublicValue.CATEGORYS.clear();
			for(int i=0;i<jsonArray.length();i++){
				Category item = gson.fromJson(jsonArray.getString(i), Category.class);
				if(item != null){
					PublicValue.CATEGORYS.add(item);
				}
				if(i==0){
					cid=item.getId();
				}
			}
		}catch(Exception e){
			// Any exception in the loop stops it. PublicValue.CATEGORYS keeps whatever was added
			// before the failure, and a toast reports the problem.
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "数据异常！", Toast.LENGTH_LONG).show();
		}
	}

	
	
	
	/**
	 * 图片下载监听
	 */
	private class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
		
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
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
	
	
	/**
	 * 检测用户是否登录到程序
	 */
	public void checkUserIsLogin(){
		// Runs on every onResume, so a login or logout done on another screen shows in the menu
		// header when the user comes back.
		Member m = Tools.getUserInfo(MainFragment.this);
		if(m != null){
			userName.setText(m.getNickname());
			
			Tools.log(m.getPhoto());
			// Loaded with the avatar options, so the login drawable stays visible until the photo
			// arrives, or if it fails.
			loader.displayImage(m.getPhoto(), userLogin, options);
		}else{
			userName.setText("登录/注册");
			userLogin.setImageResource(R.drawable.user_login_btn);
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		
		// Back first closes an open left menu. Only when the menu is closed does the two-press
		// exit logic apply.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(leftMenu.isMenuShowing()){
				leftMenu.showContent();
			}else{
				if (backKeyHaveClickOnce) {
					//抛出广播，关闭音频播放
					Intent intent = new Intent();
					// Sent before finish so any audio that listens for this action can stop
					// playing.
					intent.setAction("sjdb_stop_playing");
					sendBroadcast(intent);
					this.finish();
				}
				else {
					// First press: set the flag, show the hint and start a thread that clears the
					// flag after waitTime. Example: a second press 1.5 s later finds the flag true
					// and exits; a press at 2.5 s finds it cleared and counts as a new first
					// press.
					backKeyHaveClickOnce = true;
					Toast.makeText(this.getApplicationContext(),
							"再按一次退出程序", Toast.LENGTH_SHORT).show();

					new Thread() {
						@Override
						public void run() {
							try {
								Thread.sleep(waitTime);
								backKeyHaveClickOnce = false;
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}.start();
				}
			}
		}else{
			// Back presses return false from here, while every other key goes to the default
			// handling.
			result = super.onKeyDown(keyCode, event);
		}
		
		return result;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		checkUserIsLogin();
		// Paired with the onPause call below so the analytics SDK can measure time spent on this
		// screen.
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	
		private void initLeftMenu(){
			// The touch mode is set to NONE, so swiping over the content does not open the menu.
			leftMenu = new SlidingMenu(this);
			//设置菜单在左侧
			leftMenu.setMode(SlidingMenu.LEFT);
			//设置触摸模式
			leftMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
			//设置SlidingMenu的阴影
			leftMenu.setShadowWidthRes(R.dimen.shadow_width);
			//设置SlidingMenu主界面的偏移量
			leftMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
			//设置SlidingMenu渐变主界面渐变的颜色
			leftMenu.setFadeDegree(0.35f);
			
			//将menu设置到Activity中
			leftMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
			leftMenu.setMenu(R.layout.left_menu);
			
			int sWidth=DisplayTools.getScreenWidth(this);
			int leftMenuwidth=DisplayTools.getInt(this,R.dimen.slidingmenu_width);
			// The panel width is the screen width minus the value DisplayTools.getInt gives for
			// slidingmenu_width. For example, with a 1080 screen width and a value of 200, the
			// panel is 880 wide.
			leftMenu.setBehindWidth(sWidth-leftMenuwidth);
			
			// These views live in the menu layout, not in main, so they are looked up through
			// leftMenu rather than the activity.
			userName = (TextView)leftMenu.findViewById(R.id.userName);

			userLogin = (ImageView)leftMenu.findViewById(R.id.loginButton);
			
			hljrb_collect=(Button) leftMenu.findViewById(R.id.hljrb_collect);
			hljrb_apprecomm=(Button) leftMenu.findViewById(R.id.hljrb_apprecomm);
			hljrb_search=(Button) leftMenu.findViewById(R.id.hljrb_search);
			hljrb_vote=(Button) leftMenu.findViewById(R.id.hljrb_vote);
			hljrb_config=(Button) leftMenu.findViewById(R.id.hljrb_config);
			hljrb_nightmode=(RelativeLayout) leftMenu.findViewById(R.id.hljrb_nightmode);
			imageViewNight=(ImageView) leftMenu.findViewById(R.id.img_nightmode_night);
			imageViewDay=(ImageView) leftMenu.findViewById(R.id.img_nightmode_day);
			textView=(TextView) leftMenu.findViewById(R.id.text_nightmode);
		
		}


	class BottomClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Each of the three tab buttons marks itself selected and clears the other two before
			// opening its screen. The search button opens SearchActivity without changing the
			// selection.
			if(v==button_bl){
				button_bl.setSelected(true);
				button_st.setSelected(false);
				button_my.setSelected(false);
				Intent intent = new Intent(MainFragment.this, Addnews.class);
				MainFragment.this.startActivity(intent);
			}else if(v==button_st){
				button_st.setSelected(true);
				button_bl.setSelected(false);
				button_my.setSelected(false);
				Intent intent = new Intent(MainFragment.this, LivecolumnActivity.class);
				MainFragment.this.startActivity(intent);
			}else if(v==button_my){
				button_my.setSelected(true);
				button_st.setSelected(false);
				button_bl.setSelected(false);
				Intent intent = new Intent(MainFragment.this, MineActivity.class);
				MainFragment.this.startActivity(intent);
			}else if(v==search_but){
				Intent intent=new Intent(MainFragment.this,SearchActivity.class);
				MainFragment.this.startActivity(intent);
			}
			
		}
		
	}
	
	private void alertSearchInput(){
		if(searchInputDialog == null){
			searchInputDialog = new Dialog(MainFragment.this);
			searchInputDialog.show();
			Window window=searchInputDialog.getWindow();
			window.setContentView(R.layout.news_search_dialog_layout);  
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			final EditText editText=(EditText) window.findViewById(R.id.edit);
			ImageView cancel=(ImageView) window.findViewById(R.id.cancel);
			ImageView search=(ImageView) window.findViewById(R.id.search);
			cancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					searchInputDialog.hide();
				}
			});
			search.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String commentStr=editText.getText().toString();
					if(commentStr==null || "".equals(commentStr)){
						Toast.makeText(getApplicationContext(), "请输入查询关键词",Toast.LENGTH_SHORT).show();
					}else{
						callNewsSearchActivity(commentStr);
						searchInputDialog.hide();
					}
				}
			});
		}else{
			searchInputDialog.show();
		}
	}
	
	private void callNewsSearchActivity(String keyValue){
		Intent intent = new Intent(MainFragment.this,NewsSearchActivity.class);
		intent.putExtra("keyValue", keyValue);
		startActivity(intent);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("requestCode:" + requestCode + "------resultCode:"
				+ resultCode);
		// The reload runs for any resultCode, including a cancelled return from the channel
		// editor.
		switch (requestCode) {
		case CHANNELREQUEST:
			setChangelView();
			Log.i("info", "调用了");
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onDestroy() {
		// The receiver is assigned in onCreate, and it is unregistered before super.onDestroy
		// while the activity context is still valid.
		if(receiver != null){
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}
	
	public class MyReceiver extends BroadcastReceiver { 
		@Override
		public void onReceive(Context context, Intent intent) { 
			String actionName = intent.getAction();
			// "com.garlevel.dzb" hides the bottom bar and "com.garlevel.dzbb" shows it again. The
			// intent filter delivers only these two actions.
			if("com.garlevel.dzb".equals(actionName)){
				belowlayout.setVisibility(View.GONE);
			}else if("com.garlevel.dzbb".equals(actionName)){
				belowlayout.setVisibility(View.VISIBLE);
			} 
		}  
	}
}
