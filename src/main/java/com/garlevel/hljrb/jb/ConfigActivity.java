/*
 * Settings screen that toggles push, sets the body font size, clears caches, logs the member in or
 * out, and checks for and installs updates. One listener tells clicks apart by comparing the
 * clicked view with the stored widgets. Background threads for the version check and APK download
 * report back by posting Messages to a handler, whose codes drive toasts or the update dialog. A
 * version check must run before a download, because it fills appPath and PublicValue.lastVersion.
 * Push and font choices persist through SharedPreferencesTools and are read back in initPage.
 */
package com.garlevel.hljrb.jb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.garlevel.tools.DataCleanManager;
import com.garlevel.tools.PublicValue;
import com.garlevel.tools.SharedPreferencesTools;
import com.garlevel.tools.Tools;
import com.garlevel.zslj.user.LoginActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigActivity extends Activity {
	Button pushBtn;
	Button backBtn;
	Button cacheClear;
	Button textSize;
	TextView aboutTxt;
	TextView loginOutTxt;
	TextView checkOrDownVisionBtn;
	TextView vision;					// 新闻客户端版本
	TextView current_version;
	String cacheSize;
	Handler handler;
	String lastVersion;
	/**
	 * Counts taps on the version label. It resets to 0 only when it reaches 10, so taps spread
	 * over time still add up toward the password prompt.
	 */
	int visionClickNumber=0;
	/**
	 * Filled by GetVersion on its background thread and read later by downLoadApk. It stays empty
	 * until a version check gets a reply with ret 1.
	 */
	String appPath = "";
	/**
	 * Mirrors the IS_PUSH preference. initPage overwrites this default, and the push button click
	 * flips it and writes it back.
	 */
	boolean pushOpen=true;// 推送状态
	DataCleanManager manager = new DataCleanManager();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_config);
		// When the activity is recreated from saved state, the static user is reloaded from stored
		// info, so the login label and later checks see the member again.
		if(savedInstanceState!=null){
			PublicValue.USER=Tools.getUserInfo(this);
		}
		pushBtn=(Button)findViewById(R.id.pushBtn);
		backBtn=(Button)findViewById(R.id.back);
		aboutTxt=(TextView)findViewById(R.id.about);
		loginOutTxt=(TextView)findViewById(R.id.loginOut);
		checkOrDownVisionBtn=(TextView)findViewById(R.id.check_down);
		vision=(TextView)findViewById(R.id.vision);
		vision.setText("v "+Tools.getVision(this));
		cacheClear=(Button)findViewById(R.id.cacheClear);
		textSize=(Button)findViewById(R.id.textSize);
		current_version=(TextView)findViewById(R.id.current_version);
		current_version.setText("v "+Tools.getVision(this));
		// If sizing the external cache dir throws, the stack trace is printed and the button keeps
		// its layout text.
		try {
			cacheSize=DataCleanManager.getCacheSize(getExternalCacheDir());
			cacheClear.setText(cacheSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
		addEvent();
		// Created before any click can start a thread that posts to it, since clicks are only
		// delivered after onCreate returns.
		handler = new MyHandler();
		initPage();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Back from the login screen the label follows the member.
		loginOutTxt.setText(PublicValue.USER==null ? "登录" : "退出登录");
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	/**
	 *添加事件 
	 */
	private void addEvent(){
		pushBtn.setOnClickListener(new Click());
		aboutTxt.setOnClickListener(new Click());
		backBtn.setOnClickListener(new Click());
		loginOutTxt.setOnClickListener(new Click());
		checkOrDownVisionBtn.setOnClickListener(new Click());
		vision.setOnClickListener(new Click());
		cacheClear.setOnClickListener(new Click());
		textSize.setOnClickListener(new Click());
	}
	/**
	 * 初始化页面 
	 */
	@SuppressWarnings("unchecked")
	private void initPage(){
		// 配置界面字体显示
		Map<String,?> map = SharedPreferencesTools.getValue(this, "FONT_SIZE");
		// A null map leaves the layout's label. A stored name that is not a String makes the cast
		// throw, and the label falls back to medium.
		if(map != null){
			try{
				textSize.setText((String) map.get("name"));
			}catch(Exception e){
				textSize.setText("中");
			}
		}
		// 配置界面推送功能
		String result = SharedPreferencesTools.getValue(this, "IS_PUSH", "IS_PUSH");
		// A missing or empty value means push was never toggled, so it defaults to on. Any text
		// other than exactly "true" counts as off.
		if(!(result == null || "".equals(result)))
			pushOpen = "true".equals(result);
		else
			pushOpen = true;
		if(pushOpen)
			pushBtn.setBackgroundResource(R.drawable.img_open);
		else
			pushBtn.setBackgroundResource(R.drawable.img_close);
		// The label only reflects the static flag. Clicking it always runs a fresh version check,
		// whatever it says.
		if(PublicValue.haveNewsVision)
			checkOrDownVisionBtn.setText("下载新版本");
		else
			checkOrDownVisionBtn.setText("检测新版本");
		if(PublicValue.USER==null)
			loginOutTxt.setText("登录");
		else
			loginOutTxt.setText("退出登录");
	}
	/**
	 * 设置字体大小
	 */
	public void setFontSize(){
		String[] items = getResources().getStringArray(R.array.font_size);
		new AlertDialog.Builder(this)
		.setTitle("正文字体")
		.setItems(items,
		(new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Indexes 0, 1 and 2 map to large, medium and small, with stored sizes 0, 1 and 2.
				// Any other index skips the switch but still saves the current static name and
				// size.
				switch(which){
				case 0:
					textSize.setText("大");
					SharedPreferencesTools.NORMALSIZE = 0;
					SharedPreferencesTools.SIZENAME = "大";
					break;
				case 1:
					textSize.setText("中");
					SharedPreferencesTools.NORMALSIZE = 1;
					SharedPreferencesTools.SIZENAME = "中";
					break;
				case 2:
					textSize.setText("小");
					SharedPreferencesTools.NORMALSIZE = 2;
					SharedPreferencesTools.SIZENAME = "小";
					break;
				}
				// Both values are saved as strings under FONT_SIZE. initPage reads back only the
				// name entry.
				Map<String, String> map = new HashMap<String, String>();
				map.put("name",SharedPreferencesTools.SIZENAME);
				map.put("size",SharedPreferencesTools.NORMALSIZE+"");
				SharedPreferencesTools.setValue(ConfigActivity.this, map, "FONT_SIZE");
			}
		})).show();
	}
	private void validata(){
		// The entered text must match the fixed string exactly to open the test-address prompt;
		// anything else shows a password-error toast. Because the dialog is not cancelable, only
		// its two buttons close it.
		final EditText input = new EditText(this);
    	new AlertDialog.Builder(this).setTitle(R.string.debug_password).setView(input)
        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	String pwd = input.getText().toString();
            	if("hljrbzslj".equals(pwd)){
            		ToTestModel();
            	}else
            		Toast.makeText(getApplicationContext(), R.string.pwd_error, Toast.LENGTH_SHORT).show();
            }
        })
        .setNegativeButton(R.string.cancell, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        })
        .setCancelable(false)
        .create()
        .show();
	}
	private void ToTestModel(){
		final EditText input = new EditText(this);
    	new AlertDialog.Builder(this).setTitle("请输入测试地址").setView(input)
        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	// The raw input becomes the server address without any checks, and then
            	// PublicValue.ToTestModle is called.
            	PublicValue.ADDRESS = input.getText().toString();
            	Tools.debugLog(PublicValue.ADDRESS);
            	PublicValue.ToTestModle();
            	Toast.makeText(getApplicationContext(), "已切入到测试模式", Toast.LENGTH_LONG).show();
            }
        })
        .setNegativeButton(R.string.cancell, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        })
        .create()
        .show();
	}
	@SuppressLint("HandlerLeak")
	class MyHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			Bundle b = msg.getData();
			// Each code carries its outcome in the Bundle under "ret". Code 0 is a boolean; codes
			// 1 and 2 are ints.
			switch(msg.what){
			case 0:
				// 获取推送状态
				if(b.getBoolean("ret")){
					JPushInterface.stopPush(getApplicationContext());
				}else{
					JPushInterface.init(getApplicationContext());
				}
				break;
			case 1:
				// 获取最新版本操作
				switch(b.getInt("ret")){
					case -1:
						Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
					break;
					case 0://不需要更新
						Toast.makeText(getApplicationContext(), "您当前使用的为最新版本", Toast.LENGTH_SHORT).show();
						break;
					case 1://需要更新
						showUpdataDialog();
						break;
				}
				break;
			case 2://下载apk失败
				// downLoadApk posts only 0 here, and any other value is ignored.
				int ret = b.getInt("ret");
				if(ret == 0)
					Toast.makeText(getApplicationContext(), "下载失败", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}
	
	class Click implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Views are compared by reference, so each widget must be looked up in onCreate before
			// addEvent sets the listeners.
			if(v==pushBtn){
				if(pushOpen){
					pushBtn.setBackgroundResource(R.drawable.img_close);
					JPushInterface.stopPush(ConfigActivity.this);
					pushOpen=false;
				}else{
					pushBtn.setBackgroundResource(R.drawable.img_open);
					JPushInterface.resumePush(ConfigActivity.this);
					pushOpen=true;
				}
				// Saved as the text "true" or "false", which is the form initPage expects when it
				// reads the value back.
				SharedPreferencesTools.setValue(ConfigActivity.this, "IS_PUSH", pushOpen?"true":"false", "IS_PUSH");
			}else if(v==backBtn){
				finish();
			}else if(v == loginOutTxt){
				// The action depends on the label text, which initPage and onResume keep in step
				// with PublicValue.USER.
				if("退出登录".equals(loginOutTxt.getText().toString())){
					loginOutTxt.setText("登录");
					Tools.cleanUserInfo(ConfigActivity.this);
				}else{
					Intent intent = new Intent(ConfigActivity.this,LoginActivity.class);
					startActivity(intent);
				}
			}else if(v == checkOrDownVisionBtn){// 检测版本更新
				// Each click starts a new thread, so repeated taps run several checks, and each
				// one posts its own result.
				new GetVersion().start();// 获取最新版本
			}else if(v == textSize){//字体大小设置
				setFontSize();
			}else if(v==cacheClear){//清理缓存
				AlertDialog.Builder builder=new AlertDialog.Builder(ConfigActivity.this);
				builder.setTitle("清理缓存");
				builder.setMessage("确定清除缓存吗?");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Files are cleaned first, then the label and toast are updated, and then
						// the internal and external caches are cleaned. All of this runs on the UI
						// thread in that order.
						dialog.dismiss();
						DataCleanManager.cleanFiles(getApplicationContext());
						cacheClear.setText("0 KB");
						Toast.makeText(getApplicationContext(), "缓存清理成功", Toast.LENGTH_SHORT).show();
						DataCleanManager.cleanInternalCache(getApplicationContext());;
						//清除外部cache
						DataCleanManager.cleanExternalCache(getApplicationContext());
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			}else if(v == vision){//连续点击新闻客户端版本号，进入测试模式
				visionClickNumber++;
				if(visionClickNumber == 10){
					visionClickNumber = 0;
					validata();
				}
			}
		}
	}
		
	protected class GetVersion extends Thread{
		String version = "";
		@Override
		public void run() {

			// Runs on its own thread. The handler turns the single Message posted at the end into
			// UI feedback on the main thread.
			String url=PublicValue.BASEURL+"getVersion.do";
			String result=Tools.executeHttpGet(url);
			Message msg = new Message();
			msg.what = 1;
			Bundle data = new Bundle();
			msg.setData(data);
			// A null reply means the request failed and is reported as ret -1.
			if(result==null)
				data.putInt("ret", -1);
			else{
				try {
					JSONObject json = new JSONObject(result);
					//ret  (0/1)
					if(json.getInt("ret")==1){
						version = json.getString("version");
						// For example, "2.3.1x" sets arg1 to 1 and becomes "2.3.1". Note that
						// replace removes every x in the string, not only the last one.
						if(version.endsWith("x")){// 版本号以x结尾时做标记并去掉x
							msg.arg1=1;
							version = version.replace("x", "");
						}
						PublicValue.lastVersion = version;
						// The download path in the reply is relative, so it is appended to
						// BASEURL.
						appPath = PublicValue.BASEURL+json.getString("url");
						PublicValue.lastVersion = version;
						// Only a strictly newer server version leads to the update dialog; an
						// equal version counts as up to date.
						if(Tools.compareVersion(version, getVersionName())>0)
							data.putInt("ret", 1);
						else
							data.putInt("ret", 0);
					}
						
				} catch (JSONException e) {
					e.printStackTrace();
					
				}
			}
			// Posted on every path, including after a JSON exception, so the UI always gets a
			// reply.
			handler.sendMessage(msg);
			
		}
		/** 
         * 获取当前客户端版本信息 
         */  
        public String getVersionName() {  
            // Returns null only when the package manager cannot find the app's own package.
            PackageManager packageManager = getPackageManager();
            PackageInfo packInfo;
			try {
				packInfo = packageManager.getPackageInfo(getPackageName(),  
				        0);
				return packInfo.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				return null;
			}  
  
        }
	}
	
	/** 
     * 提示更新内容对话框 
     */  
    protected void showUpdataDialog() {  
        AlertDialog.Builder builer = new AlertDialog.Builder(this) ;  
        builer.setTitle("更新提示");  
        // Shows whichever version the most recent GetVersion run stored.
        builer.setMessage("检查到新版本("+PublicValue.lastVersion+")是否更新"); //$NON-NLS-1$  
        //当点确定按钮时从服务器上下载 新的apk 然后安装    
        builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {  
            public void onClick(DialogInterface dialog, int which) {  
                Log.i("yyyy", "下载apk,更新"); //$NON-NLS-1$  
                downLoadApk();  
            }  
        });  
          
        builer.setNegativeButton("取消", new DialogInterface.OnClickListener() {  
            public void onClick(DialogInterface dialog, int which) {  
                //do nothing  
            }  
        });  
        AlertDialog dialog = builer.create();  
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
        dialog.show(); 

    }
    
 // 收到的文件存为updata.apk文件  
    public File getFileFromServer(String path, ProgressDialog pd) throws Exception {  
        //如果相等的话表示当前的sdcard挂载在手机上并且是可用的  
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {  
            // Reached only when external storage is mounted; otherwise the method returns null
            // without opening any connection.
            URL url = new URL(path);  
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();  
            conn.setConnectTimeout(5000);  
            // getContentLength gives -1 when the length is unknown, and that value goes straight
            // into the bar's maximum.
            pd.setMax(conn.getContentLength());
            InputStream is = conn.getInputStream();  
            // Always written to updata.apk at the storage root, replacing any earlier download.
            File file = new File(Environment.getExternalStorageDirectory(), "updata.apk");  
            FileOutputStream fos = new FileOutputStream(file);  
            BufferedInputStream bis = new BufferedInputStream(is);  
            byte[] buffer = new byte[1024];  
            int len ;  
            int total=0;  
            // Progress is the running byte total, on the same scale as the maximum. For example, a
            // 2048-byte body read in two full chunks reports 1024 and then 2048.
            while((len =bis.read(buffer))!=-1){  
                fos.write(buffer, 0, len);  
                total+= len;  
                //获取当前下载量  
                pd.setProgress(total);  
            }  
            fos.close();  
            bis.close();  
            is.close();  
            return file;  
        }  
        else{  
            return null;  
        }  
          
    }
    /** 
     * 下载apk 
     */  
    public void downLoadApk(){  
    	final ProgressDialog pd;    //进度条对话框
    	pd = new  ProgressDialog(this);
    	// The dialog is shown on the UI thread before the worker starts, so it is already visible
    	// when getFileFromServer sets its maximum.
    	pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    	pd.setMessage("正在下载更新");
    	pd.show();
        new Thread(){  
            @Override  
            public void run() {  
                try {  
                    // Downloads from the appPath stored by the last successful version check.
                    File file = getFileFromServer(appPath, pd);  
                    // Waits three seconds after the download finishes before checking and
                    // installing.
                    sleep(3000);
                    // A non-null file whose signature does not match this app is deleted and
                    // turned into an exception, so it takes the same failure path as a download
                    // error. A null file skips this check.
                    if (file != null && !hasOwnSignature(file)) {
                        file.delete();
                        throw new Exception("apk signature mismatch");
                    }
                    installApk(file);  
                    pd.dismiss(); //结束掉进度条对话框  
                } catch (Exception e) {  
                	// Any exception dismisses the progress bar and posts code 2 with ret 0, so the
                	// UI thread shows the download-failed toast.
                	pd.dismiss();
                	Message msg = new Message();
            		Bundle b = new Bundle();
            		msg.what = 2;
            		b.putInt("ret", 0);
            		msg.setData(b);
            		handler.sendMessage(msg);
                    e.printStackTrace();  
                }  
            }  
        }.start();  
    }
	    /**
	     * Returns true only when the archive parses, has at least one signature, declares this
	     * app's package name, and its signature array equals the installed app's element by
	     * element in the same order.
	     */
	    private boolean hasOwnSignature(File file) {
	        PackageManager pm = getPackageManager();
	        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
	        if (archive == null || archive.signatures == null || archive.signatures.length == 0
	                || !getPackageName().equals(archive.packageName)) {
	            return false;
	        }
	        try {
	            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
	            return Arrays.equals(own.signatures, archive.signatures);
	        } catch (PackageManager.NameNotFoundException e) {
	            return false;
	        }
	    }
	    //安装apk  
	    protected void installApk(File file) {  
	        // ACTION_VIEW with the APK MIME type hands the downloaded file to the system package
	        // installer.
	        Intent intent = new Intent();   
	        //执行动作  
	        intent.setAction(Intent.ACTION_VIEW);    
	        //执行的数据类型  
	        intent.setDataAndType(Uri.fromFile(file),"application/vnd.android.package-archive");  
	        startActivity(intent);  
	    } 
}
