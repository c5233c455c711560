/*
 * Settings and profile screen. onCreate binds the header, the toggles and the menu rows, applies
 * one asset font to the labels, and shows the app version and the external cache size. It also
 * builds the avatar image options, and initPage then restores the text-size label and the push and
 * Wi-Fi switch states from shared preferences. Every tappable view uses the Click listener, which
 * either opens another screen or flips a setting and writes it back under the same preference keys
 * initPage reads. onResume re-runs the login check so the header reflects a login or profile
 * change made on another screen.
 */
package com.garlevel.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.garlevel.UI.CircleImageView;
import com.garlevel.base.BaseActivity;
import com.garlevel.domain.Member;
import com.garlevel.hljrb.jb.AboutUsActivity;
import com.garlevel.hljrb.jb.McollectActivity;
import com.garlevel.hljrb.jb.R;
import com.garlevel.tools.DataCleanManager;
import com.garlevel.tools.PublicValue;
import com.garlevel.tools.SharedPreferencesTools;
import com.garlevel.tools.Tools;
import com.garlevel.zslj.user.LoginActivity;
import com.garlevel.zslj.user.UpdateUserInfoActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.HashMap;
import java.util.Map;

public class MyActivity extends BaseActivity
{
	LinearLayout layout_1;
	Button back,textcollect,button_night,button_push,button_wifi,button_textsize,cacheClear,button_bm,button_aboutus;
	TextView button_version,vote;
	CircleImageView mylogon;
	TextView userName,textView2,textView3,textView4,textView5,textView6,textView7,textView8;
	/**
	 * The formatted size of the external cache directory, as returned by DataCleanManager; it
	 * becomes the cache button's label.
	 */
	String cacheSize;
	ImageLoader loader;
	/**
	 * The avatar display settings are built once in onCreate and reused by every checkUserIsLogin
	 * call.
	 */
	DisplayImageOptions options;
	private WindowManager.LayoutParams lp;
	/*****************************************/
	private boolean pushOpen = true;
	/**
	 * Works like pushOpen but is backed by the WIFI preference and flipped by taps on button_wifi.
	 */
	private boolean WifiOpen = true;
	RelativeLayout recommend;
	DataCleanManager manager=new DataCleanManager();
	/****************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_item);
		
		layout_1 = (LinearLayout)findViewById(R.id.layout_1);
		back = (Button)findViewById(R.id.back);
		textcollect = (Button)findViewById(R.id.textcollect);
		button_night = (Button)findViewById(R.id.button_night);
		button_push = (Button) findViewById(R.id.button_push);
		button_wifi = (Button) findViewById(R.id.button_wifi);
		button_textsize = (Button)findViewById(R.id.button_textsize);
		cacheClear = (Button)findViewById(R.id.cacheClear);
		button_bm = (Button) findViewById(R.id.button_bm);
		recommend = (RelativeLayout)findViewById(R.id.recommend);
		
		//个人信息
		mylogon = (CircleImageView)findViewById(R.id.mylogon);
		userName = (TextView)findViewById(R.id.userName);
		
		button_aboutus = (Button)findViewById(R.id.button_aboutus);
		textView2 = (TextView)findViewById(R.id.textView2);
		textView3 = (TextView)findViewById(R.id.textView3);
		textView4 = (TextView)findViewById(R.id.textView4);
		textView5 = (TextView)findViewById(R.id.textView5);
		textView6 = (TextView)findViewById(R.id.textView6);
		textView7 = (TextView)findViewById(R.id.textView7);
		textView8 = (TextView)findViewById(R.id.textView8);
		button_version = (TextView)findViewById(R.id.button_version);
		vote = (TextView)findViewById(R.id.vote);
		
		// One font loaded from assets is applied to every label below, including the user name and
		// the version text.
		Typeface typeFace =Typeface.createFromAsset(getAssets(),"fonts/HWZS.TTF");
		textView2.setTypeface(typeFace);
		textView3.setTypeface(typeFace);
		textView4.setTypeface(typeFace);
		textView5.setTypeface(typeFace);
		textView6.setTypeface(typeFace);
		textView7.setTypeface(typeFace);
		textView8.setTypeface(typeFace);
		userName.setTypeface(typeFace);
		vote.setTypeface(typeFace);
		button_version.setTypeface(typeFace); 
		// The version from Tools.getVision is placed between the V prefix and the version suffix.
		button_version.setText("V" + Tools.getVision(this) + "版本");
		
		// If reading the cache size throws, the error is only logged and the cache button keeps
		// its layout text.
		try {
			cacheSize=DataCleanManager.getCacheSize(getExternalCacheDir());
			cacheClear.setText(cacheSize);
		} catch (Exception e) {
		e.printStackTrace();
		}	
		
		// Each view gets its own Click instance, but Click keeps no state and tells views apart
		// only by reference.
		userName.setOnClickListener(new Click());
		lp = getWindow().getAttributes();
		back.setOnClickListener(new Click());
		textcollect.setOnClickListener(new Click());
		button_night.setOnClickListener(new Click());
		button_push.setOnClickListener(new Click());
		button_wifi.setOnClickListener(new Click());
		button_textsize.setOnClickListener(new Click());
		cacheClear.setOnClickListener(new Click());
		button_aboutus.setOnClickListener(new Click());
		button_bm.setOnClickListener(new Click());
		vote.setOnClickListener(new Click());
		recommend.setOnClickListener(new Click());
		
		
		setNeedBackGesture(true);
		// The loader and options must be set here because onResume, which runs after onCreate,
		// passes them to displayImage in checkUserIsLogin.
		loader = ImageLoader.getInstance();
		// The login button image is shown while loading, for an empty URI and on failure, so the
		// avatar is never blank. RGB_565 uses two bytes per pixel instead of four.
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
		
		
		// Runs last so that the buttons it restyles are already bound.
		initPage();
	}

	private void initPage() {
		// Reads the map that setFontSize saves under FONT_SIZE. With no map the text-size button
		// keeps its layout text, and if the cast of the name entry throws, the label falls back to
		// medium (中).
		Map<String,?> map = SharedPreferencesTools.getValue(this, "FONT_SIZE");
		if (map!= null){
			try {
				button_textsize.setText((String)map.get("name"));
			} catch (Exception e) {
				button_textsize.setText("中");
			}
		}
		
		//PUSH 设置
		String isPush = SharedPreferencesTools.getValue(this, "IS_PUSH", "IS_PUSH");
		Log.i("jpush************", isPush);
		// Only the exact string true enables push. Null or empty means nothing was saved and
		// defaults to on, and any other value turns push off.
		if(isPush != null && !"".equals(isPush))	pushOpen = "true".equals(isPush)?true:false;
		else pushOpen = true;
		if(pushOpen)	button_push.setBackgroundResource(R.drawable.img_open);
		else	button_push.setBackgroundResource(R.drawable.img_close);
		
		//WIFI 设置
		String wifi = SharedPreferencesTools.getValue(this, "WIFI", "WIFI");
		Log.i("wifi--------------------", wifi);
		// Same rule as push: a saved true, or nothing saved, means on.
		if(wifi != null && !"".equals(wifi))	WifiOpen = "true".equals(wifi)?true:false;
		else WifiOpen = true;
		if (WifiOpen) 	button_wifi.setBackgroundResource(R.drawable.img_open);
		else			button_wifi.setBackgroundResource(R.drawable.img_close);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume rather than only in onCreate, so coming back from the login or
		// profile screen refreshes the header.
		checkUserIsLogin();
	}
	
	/**
	 * 检查用户是否登录
	 * 已登录 获取用户信息 
	 * 未登录 显示登录信息
	 */
	public void checkUserIsLogin(){
		// A non-null Member shows its nickname and has its photo URL loaded through the loader.
		// With no stored user the header shows the login/register prompt and the default image.
		Member m = Tools.getUserInfo(this);
		if(m != null){
			userName.setText(m.getNickname());
			Tools.log(m.getPhoto());
			loader.displayImage(m.getPhoto(), mylogon, options);
		}else{
			userName.setText("登录/注册");
			mylogon.setImageResource(R.drawable.user_login_btn);
		}
	}
	
	public void setFontSize(){
		// Dialog rows come from the font_size array, and the cases below map index 0 to large (大),
		// 1 to medium (中) and 2 to small (小), so the array order must match them.
		final String[] items = getResources().getStringArray(R.array.font_size);
		new AlertDialog.Builder(MyActivity.this).setTitle("正文字体").setItems(items, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					button_textsize.setText("大");
					SharedPreferencesTools.NORMALSIZE = 0;
					SharedPreferencesTools.SIZENAME = "大";
					break;
				case 1:
					button_textsize.setText("中");
					SharedPreferencesTools.NORMALSIZE = 1;
					SharedPreferencesTools.SIZENAME = "中";
					break;
				case 2:
					button_textsize.setText("小");
					SharedPreferencesTools.NORMALSIZE = 2;
					SharedPreferencesTools.SIZENAME = "小";
					break;
				}
				// Both static values are saved together. Picking index 2, for example, stores name
				// 小 and size "2" under FONT_SIZE, which initPage reads back. An index outside 0 to
				// 2 leaves the statics unchanged and re-saves their previous values.
				Map<String, String> map = new HashMap<String, String>();
		    	map.put("name", SharedPreferencesTools.SIZENAME);
		    	map.put("size", SharedPreferencesTools.NORMALSIZE+"");
		    	SharedPreferencesTools.setValue(MyActivity.this, map, "FONT_SIZE");
			}
		}).show();
	}
		
     /**
      * Handles clicks for every clickable view on the screen by comparing the clicked view by
      * reference against the bound fields. A view that matches none of them does nothing.
      */
     class Click implements View.OnClickListener{		
		@Override
		public void onClick(View v) {
			if(v == back){	
				MyActivity.this.finish();
			}else if(v == vote){
				Intent intent =new Intent(MyActivity.this,VoteListActivity.class);
				startActivity(intent);
				
			}else if(v == userName){
				// If PublicValue.USER is null, tapping the name opens the login screen; otherwise
				// it opens the profile edit screen.
				if(PublicValue.USER==null){
					Intent intent =new Intent(MyActivity.this,LoginActivity.class);
					startActivity(intent);						
				}else{
					Intent intent =new Intent(MyActivity.this,UpdateUserInfoActivity.class);
					startActivity(intent);	
				}
			}else if(v == button_bm){
				// 不做处理
			}else if(v == textcollect){
				Intent intent = new Intent(MyActivity.this,McollectActivity.class);
				startActivity(intent);
			}
			else  if(v == recommend){
				Intent intent=new Intent(MyActivity.this,RecommendActivity.class);
				startActivity(intent);
			}else if(v == button_push){
				// The SDK call and the stored IS_PUSH string both follow the new state, so
				// initPage shows the same switch position on the next visit.
				if(pushOpen){
					button_push.setBackgroundResource(R.drawable.img_close);
					PushManager.getInstance().turnOffPush(getApplicationContext());
					pushOpen = false;
				}else{
					button_push.setBackgroundResource(R.drawable.img_open);
					PushManager.getInstance().turnOnPush(getApplicationContext());
					pushOpen = true;
				}
				SharedPreferencesTools.setValue(MyActivity.this, "IS_PUSH", pushOpen?"true":"false", "IS_PUSH");
				Log.i("jpush", pushOpen?"true":"false");
			}else if(v == button_wifi){
				// Only the button image and the WIFI preference change here. The stored string is
				// what initPage reads later.
				if(WifiOpen){
					button_wifi.setBackgroundResource(R.drawable.img_close);
					WifiOpen = false;
				}else{
					button_wifi.setBackgroundResource(R.drawable.img_open);
					WifiOpen = true;
				}
				
				SharedPreferencesTools.setValue(MyActivity.this, "WIFI", WifiOpen?"true":"false", "WIFI");
				Log.i("tag",WifiOpen?"true":"false");
			}else if(v == button_textsize){
				setFontSize();
			}else if(v == cacheClear){
				AlertDialog.Builder builder = new AlertDialog.Builder(MyActivity.this);
				builder.setTitle("清理缓存");
				builder.setMessage("确定清除缓存吗?");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
		    			// The label is set to the fixed text 0 KB instead of being measured again.
		    			// The internal and external caches are cleared after the toast appears.
		    			DataCleanManager.cleanFiles(getApplicationContext());
		    			cacheClear.setText("0 KB");
		    			Toast.makeText(getApplicationContext(), "缓存清理成功", Toast.LENGTH_SHORT).show();
		    			DataCleanManager.cleanInternalCache(getApplicationContext());
		    			DataCleanManager.cleanExternalCache(getApplicationContext());
		    		}
		    	});
		    	builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		    	builder.create().show();
			}else if(v == button_aboutus){
				Intent intent = new Intent(MyActivity.this,AboutUsActivity.class);
    			startActivity(intent);
    			
			}
		}
		 
    }
}
