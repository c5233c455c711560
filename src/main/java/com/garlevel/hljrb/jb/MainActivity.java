/*
 * Runs the splash screen. It plays a one-shot welcome animation, reads push-notification extras
 * from the launching intent, makes sure a device id is stored, and asks the server for categories,
 * version and ad data on a worker thread. Two signals meet in MyHandler: the timer's tick message
 * and the init result. Only when both have arrived does callMainFragment open the main screen,
 * optionally stack a detail screen for the notified item, and finish. A newer server version
 * instead shows an update dialog, whose download path fetches an APK, checks its package and
 * signature against the installed app, and hands it to the system installer.
 */
package com.garlevel.hljrb.jb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.net.newgen.widget.dialog.ArtAlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.igexin.sdk.PushManager;
import com.garlevel.activity.LiveDetileActivity;
import com.garlevel.activity.LivevideoActivity;
import com.garlevel.activity.LivewebviewDetilsActivity;
import com.garlevel.domain.Category;
import com.garlevel.server.MainServer;
import com.garlevel.tools.PublicValue;
import com.garlevel.tools.SharedPreferencesTools;
import com.garlevel.tools.Tools;
import com.garlevel.typeface.TypefaceFactory;
import com.garlevel.zslj.detail.ImgNewsDetailActivity;
import com.garlevel.zslj.detail.NewsDetailActivity;
import com.garlevel.zslj.detail.SubjectDetail4ListView;
import com.garlevel.zslj.detail.VoiceNewsDetailActivity;
import com.garlevel.zslj.service.VoiceService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class MainActivity extends Activity {
	/**
	 * Message codes for MyHandler; the bare literals 0, 1, 2 and 5 used elsewhere are further
	 * codes on the same handler.
	 */
	private static final int MSG_CALL_MAIN_FRAGMENT = 1001;
	private static final int MSG_GO_VIEWPAGER = 1002;
	MyHandler handler;
	String version;
	String description;
	String downloadUrl;
	String appPath;
	Timer timer ;
	private static final int TIME = 5000;
	DisplayImageOptions options ;
	AnimateFirstDisplayListener  displayListenter= new AnimateFirstDisplayListener();
	
	/**
	 * canJump records that the timer's three ticks have passed, and adIsLoad records that the init
	 * result has been handled; each message sets its own flag and checks the other's.
	 */
	boolean canJump = false;
	/**
	 * Filled from the launching intent in onCreate; with the default id of -1, callMainFragment
	 * opens no detail screen, since it routes only when newsID is above zero.
	 */
	int newsID;
	int type;
	int infoType;
	boolean isLive;
    int liveType;
	String contentTitle;
	String contentText;
	String startTime;
	String logoUrl;
    String url;
    ImageLoader loader ;
	ImageView image ;
	 ImageView image_two;
	String adImgUrl;
	/**
	 * Tick count, written by DataTask on the timer thread and reset when a new DataTask is made.
	 */
	int time = 0;
	
	boolean adIsLoad = false;
	boolean isFrist = true;
	/**
	 * Set when the server version string ends in x, which turns the update dialog's second button
	 * into an exit.
	 */
	boolean isMust = false;
	private boolean isFirstRun = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		handler = new MyHandler();
		Tools.getScreenWidth(this);
		
		image = (ImageView) findViewById(R.id.imageView1);
		// The welcome frames play once and stop on the last frame; the ad image is later loaded
		// into this same view.
		image.setBackgroundResource(R.anim.welcome);
		AnimationDrawable anim = (AnimationDrawable) image.getBackground();
		anim.setOneShot(true);
		anim.start();
		
		PublicValue.USER = Tools.getUserInfo(this);
		
		newsID = getIntent().getIntExtra("newsID", -1);
		type = getIntent().getIntExtra("type", -10);
		infoType=getIntent().getIntExtra("infoType", -1);
		contentTitle = getIntent().getStringExtra("title");
		contentText = getIntent().getStringExtra("degist");
		isLive = getIntent().getBooleanExtra("isLive", false);
		liveType = getIntent().getIntExtra("liveType", 0);
		startTime = getIntent().getStringExtra("startTime");
		logoUrl = getIntent().getStringExtra("image_url");
		url=getIntent().getStringExtra("url");
		
		loader = ImageLoader.getInstance();
		// Memory and disk caching let the ad image show without refetching; a corner radius of 0
		// keeps its corners square.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true) 
		.cacheOnDisc(true) 
		.considerExifParams(true)  
		.displayer(new RoundedBitmapDisplayer(0))
		.build();
		
		// A missing or empty stored id is replaced by one from getUID and saved, so once written
		// the same id is reused on later launches.
		String uuid = SharedPreferencesTools.getValue(this, "UUID", "UUID");
		if (uuid == null || "".equals(uuid)) {
			uuid = getUID();
			SharedPreferencesTools.setValue(this, "UUID", uuid, "UUID");
		}

		handler.sendEmptyMessage(3);
		// Its result arrives as message 1 (version and ad data) or 0 when it failed.
		new LoadInitInfo().start();
	    PushManager.getInstance().initialize(getApplicationContext());	
		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		NotificationManager notifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Clears any shown notification that was posted with id 0.
		notifyManager.cancel(0);
		
		Intent intentt = new Intent(this, VoiceService.class);
		// Runs on every onStart; repeated startService calls for a service that is already running
		// only deliver another start command.
		startService(intentt);
	
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// A new Timer is made on every resume, onPause cancels it; DataTask resets the tick count,
		// so the three-second wait restarts each time.
		timer = new Timer();
		// The first tick comes after one second, then one per second.
		timer.schedule(new DataTask(), 1000, 1000);
		TypefaceFactory.getTypeface(MainActivity.this, "HWZS.TTF");
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(timer !=null){
			timer.cancel();
		}
		MobclickAgent.onPause(this);
	}

	// Ticks once a second and moves on to the main screen after three ticks
	private class DataTask extends TimerTask {
		public DataTask() {
			time = 0;
		}

		@Override
		public void run() {
			// With the one-second start delay, the third tick comes about three seconds after
			// resume.
			time++;
			if (time >= 3) {
				handler.sendEmptyMessage(2);
				// Cancelling from inside the task stops further ticks, so message 2 is sent once
				// per resume.
				timer.cancel();
			}
		}
	}
	
	/**
	 * Created on the main thread in onCreate, so every message is handled there, even when the
	 * timer or worker thread sends it.
	 */
	class MyHandler extends Handler {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// The delayed first-run message and a failed update download lead to the main screen.
			case MSG_CALL_MAIN_FRAGMENT:
			case 5:
				callMainFragment();
				break;
			// The timer's message 2 and the init result without an update (message 0) wait for
			// each other, so the splash leaves after both; the update dialog leaves by its buttons.
			case 2:
				canJump = true;
				if(adIsLoad){
					callMainFragment();
				}
				break;
			case 0:
				adIsLoad = true;
				if(canJump){
					callMainFragment();
				}
				break;
				
			case MSG_GO_VIEWPAGER:
				goviewpager();
				break;
			case 1:
				// A missing version leaves this null or empty and skips the check, going straight
				// to the ad and message 0.
				if(version!=null &&!"".equals(version)){
					boolean haveNewVersion= true; 
                    // Example: a server value of 2.3x sets isMust and is then compared as 2.3.
                    if(version.endsWith("x"))
                    {
                    	isMust = true;
                    	version = version.replace("x", "");
                    }
                    String version_old = getVersionName();
					// Versions are compared part by part as numbers. An installed version equal to or
					// above the server's means there is no update.
					if(Tools.compareVersion(version_old, version) >= 0){
						haveNewVersion= false;
					}
					if(haveNewVersion){
						alertUpdateInfo();
					}else{
				    	// The ad replaces the welcome animation in the same view; message 0 is
				    	// then sent back to this handler to meet the timer's signal.
				    	loader.displayImage(adImgUrl, image,
								options, displayListenter);
				    	handler.sendEmptyMessage(0);
					}
				}else{
			    	loader.displayImage(adImgUrl, image,
							options, displayListenter);
			    	handler.sendEmptyMessage(0);
				}
				
				break;
		
			default:
				break;
			}
		}
	};
	
	/**
	 * Clears both the fullscreen and the no-limits layout flags, so the window goes back to normal
	 * bars and insets.
	 */
	private void quitFullScreen() {
		final WindowManager.LayoutParams attrs = getWindow().getAttributes();
		attrs.flags &=(~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setAttributes(attrs);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS); 
		}
	/**
	 * MainFragment is started first so it sits beneath any detail screen; the splash then finishes
	 * either way, so Back from the main screen does not return here.
	 */
	private void callMainFragment(){
		Intent intent = new Intent(this, MainFragment.class);
		startActivity(intent);
		 Intent _intent=new Intent();
		// Inside this branch the id goes out under both the newsID and newsId keys, and type and
		// infoType are always copied for the detail screen.
		if (newsID > 0) {
			_intent.putExtra("newsID", newsID);
			_intent.putExtra("newsId", newsID);
			_intent.putExtra("type", type);
		   _intent.putExtra("infoType", infoType);
			
			// Routing order: infoType 2 opens a subject, then live items by liveType (1 and 2 also
			// need a non-empty url), then plain news by type: 1 is image, 3 or 6 is voice, any other
			// is text.
			if(infoType==2){
				_intent.setClass(this, SubjectDetail4ListView.class);
			}else if (isLive&&liveType==0) {
				_intent.putExtra("title", contentTitle);
				_intent.putExtra("liveid", newsID);
				_intent.putExtra("image_url",logoUrl);
				_intent.putExtra("logourl", "");
				_intent.putExtra("createtime",startTime);
				_intent.putExtra("description",contentText);
				_intent.setClass(this, LiveDetileActivity.class);
				
			}else if(isLive&&liveType==1&&!TextUtils.isEmpty(url)){
	    		_intent.putExtra("webviewurl", url);
				_intent.putExtra("title", contentTitle);
				_intent.putExtra("liveid", newsID);
				_intent.putExtra("image_url",logoUrl);
				_intent.putExtra("logourl", "");
				_intent.putExtra("createtime",startTime);
				_intent.putExtra("description",contentText);
	    		_intent.setClass(this, LivewebviewDetilsActivity.class);
				
	    	}else if(isLive&&liveType==2&&!TextUtils.isEmpty(url)){
	    		_intent.putExtra("webviewurl", url);
				_intent.putExtra("title", contentTitle);
				_intent.putExtra("liveid", newsID);
				_intent.putExtra("image_url",logoUrl);
				_intent.putExtra("logourl", "");
				_intent.putExtra("createtime",startTime);
				_intent.putExtra("description",contentText);
	    		_intent.setClass(this, LivevideoActivity.class);
				
	    	} else {
				// A type missing from the intent stays at -10 and takes the default, the text news
				// screen.
				switch (type) {
				case 1:

					_intent.setClass(this, ImgNewsDetailActivity.class);

					break;
				case 3:
				case 6:

					_intent.setClass(this, VoiceNewsDetailActivity.class);
					break;
				case 0:
				case 2:
					_intent.setClass(this, NewsDetailActivity.class);
					break;
				default:
					_intent.setClass(this, NewsDetailActivity.class);
					break;
				}
			}
			startActivity(_intent);
		}
		this.finish();
	}
	
	private void init() {
		 SharedPreferences pePreferences = getSharedPreferences("key", MODE_PRIVATE);
		isFirstRun = pePreferences.getBoolean("key", true);
		Log.i("ccc", isFirstRun+"");
			if (isFirstRun == false) {
				handler.sendEmptyMessageDelayed(MSG_CALL_MAIN_FRAGMENT, 2000);
				SharedPreferences.Editor editor = pePreferences.edit();
				editor.putBoolean("key", true);
				editor.commit();
			} else {
			
				handler.sendEmptyMessageDelayed(MSG_GO_VIEWPAGER, 5000);
				SharedPreferences.Editor editor = pePreferences.edit();
				editor.putBoolean("key", false);
				editor.commit();
				
			}
	
	}
	/**
	 * Opens the guide screen and finishes the splash so it does not stay in the back stack.
	 */
	private void goviewpager(){
		Intent intent = new Intent(this, YdActivity.class);
		
		startActivity(intent);
		
		this.finish();
	}
	/**
	 * Cancelling the timer stops further ticks while the dialog is open; the dialog cannot be
	 * dismissed by an outside touch, so one of its buttons must decide.
	 */
	private void alertUpdateInfo() {
		if(timer !=null){
			timer.cancel();
		}
		if(!isMust){
		ArtAlertDialog artAlertDialog = new ArtAlertDialog(MainActivity.this, description, "发现有新版本，是否更新？", "更新", "继续",
				new ArtAlertDialog.OnArtClickListener() {

					@Override
					public void okButtonClick() {
						showUpdataDialog();
					}

					@Override
					public void cancelButtonClick() {
						callMainFragment();
					}
				});
		artAlertDialog.setCanceledOnTouchOutside(false);
		artAlertDialog.show();
		}else{
			ArtAlertDialog artAlertDialog = new ArtAlertDialog(MainActivity.this, description, "发现有新版本，是否更新？", "更新", "退出",
					new ArtAlertDialog.OnArtClickListener() {

						@Override
						public void okButtonClick() {
							showUpdataDialog();
						}

						@Override
						public void cancelButtonClick() {
							// In the forced-update dialog, the second button closes the splash
							// without opening the main screen.
							finish();
						}
					});
			artAlertDialog.setCanceledOnTouchOutside(false);
			artAlertDialog.show();
		}
	}

	/**
	 * Hashes the device id, SIM serial and Android id into a UUID. The Android id hash fills the
	 * high 64 bits, and the device id hash shifted left 32 bits, combined with the serial hash,
	 * fills the low 64 bits. Prefixing with "" turns a null result into the text "null", so
	 * missing values still hash. Any exception falls back to a random UUID, which keeps its
	 * dashes, unlike the derived one.
	 */
	private String getUID() {

		String UID = null;
		
		try {
			TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE); 
			String tmDevice, tmSerial, androidId; 
			tmDevice = "" + tm.getDeviceId(); 
			tmSerial = "" + tm.getSimSerialNumber(); 

			androidId = "" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID); 
			
			UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode()); 
			UID  = deviceUuid.toString().replace("-", ""); 
		} catch (Exception e) {
			UID = UUID.randomUUID().toString();
		}
		return UID;
	}

	/**
	 * Returns the installed versionName, or null when the package lookup throws.
	 */
	public String getVersionName() {

		PackageManager packageManager = getPackageManager();
		PackageInfo packInfo;
		String version = null;
		try {
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			version = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return version;
	}

	protected void showUpdataDialog() {
		downLoadApk();

	}

	/**
	 * The progress dialog cannot be cancelled, so it stays up until the worker thread dismisses
	 * it, either after handing the file to the installer or on failure. Any failure, including a
	 * network error, sends message 5, which the handler turns into opening the main screen.
	 */
	public void downLoadApk() {
		final ProgressDialog pd;
		pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage("正在下载更新");
		pd.setCancelable(false);
		pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				
			}
		});
		pd.show();
		new Thread() {
			@Override
			public void run() {
				try {
					File file = getFileFromServer(downloadUrl, pd);
					sleep(1000);
					// A null file means external storage was not mounted. Both that case and a
					// failed signature check are turned into an exception so they share the
					// failure path, and a rejected file is deleted first.
					if (file == null || !isSignedLikeThisApp(file)) {
						if (file != null) {
							file.delete();
						}
						throw new IllegalStateException("update package does not match this application");
					}
					installApk(file);
					pd.dismiss();
				} catch (Exception e) {
					pd.dismiss();
					Message msg = new Message();
					Bundle b = new Bundle();
					msg.what = 5;
					b.putInt("ret", 0);
					msg.setData(b);
					handler.sendMessage(msg);
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Reads the archive's package info with signatures. An unparsable archive, one with no
	 * signatures, or one for another package is rejected before any comparison. Arrays.equals then
	 * requires the same signatures in the same order as the installed app.
	 */
	private boolean isSignedLikeThisApp(File file) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	protected void installApk(File file) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// The APK MIME type makes the system package installer handle this view intent.
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		startActivity(intent);
	}

	/**
	 * Returns null when external storage is not mounted; otherwise each download overwrites
	 * updata.apk at the storage root.
	 */
	public File getFileFromServer(String path, ProgressDialog pd) throws Exception {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			pd.setMax(100);
			InputStream is = conn.getInputStream();
			File file = new File(Environment.getExternalStorageDirectory(),
					"updata.apk");
			FileOutputStream fos = new FileOutputStream(file);
			BufferedInputStream bis = new BufferedInputStream(is);
			byte[] buffer = new byte[1024];
			int len;
			int total = 0;
			while ((len = bis.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
				total += len;
				// Progress is a percentage. Multiplying by 100L keeps the math in long, so for
				// example 30,000,000 bytes times 100 does not overflow an int before the division
				// by the content length.
				pd.setProgress((int) (total * 100L / conn.getContentLength()));
			}
			fos.close();
			bis.close();
			is.close();
			return file;
		} else {
			return null;
		}
	}

	
	private class LoadInitInfo extends Thread {

		@Override
		public void run() {
			MainServer mserver = new MainServer();
			String resultStr = mserver.getNewsCategoryAndADPath();
			Message msg = new Message();
			Log.i("info", "++++++++++++++++***///" + resultStr);
    
			try {

				// The two-second pause runs on the worker thread before parsing and lengthens the
				// time until the result message.
				Thread.sleep(2000);
				
				JSONObject json = new JSONObject(resultStr);
				// Any ret other than 1, a parse error, or a missing version or ad object
				// (getJSONObject throws for absent keys) leaves msg.what at 0. readData runs
				// first, so categories are saved even when a later key is missing.
				if (json.getInt("ret") == 1) {
					readData(json);

					JSONObject version = json.getJSONObject("version");
					if (version != null) {
						MainActivity.this.version = version.getString("version");
						downloadUrl = version.getString("url");
						description = version.getString("description");
					}
					JSONObject ad = json.getJSONObject("ad");
					if (ad != null) {
						// Example: filepath a/b and fileName c.jpg give a/b/L_c.jpg.
						adImgUrl =ad.getString("filepath")+"/L_"+ad.getString("fileName");
						msg.what = 1;
					}
				}
			} catch (Exception e) {
			}
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * Saves the raw category array as JSON text under word_news_category, then rebuilds the shared
	 * PublicValue.CATEGORYS list from it. The list is cleared before parsing, so an error partway
	 * through leaves it holding only the entries read so far. Elements that Gson maps to null are
	 * skipped.
	 */
	private void readData(JSONObject json) throws JsonSyntaxException, JSONException {
		JSONArray categorysJson = json.getJSONArray("listCategory");
		Gson gson = new Gson();
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("word_news_category", categorysJson.toString());
		Log.i("tostring",categorysJson.toString());
		
		SharedPreferencesTools.setValue(this,map, "word_news_category");
	
		PublicValue.CATEGORYS.clear();
		for (int i = 0; i < categorysJson.length(); i++) {
			Category c = gson.fromJson(categorysJson.getString(i), Category.class);
			if (c != null) {
				PublicValue.CATEGORYS.add(c);
			}
		}
		
		
	}
	
	/**
	 * displayedImages is static and synchronized, so within the process each URL fades in only on
	 * its first successful load; later loads of that URL show without the 500 ms animation.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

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
}
