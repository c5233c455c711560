package com.garlevel.zslj.detail;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.garlevel.UI.MyDialog;
import com.garlevel.activity.ShowImageActivity;
import com.garlevel.base.BaseActivity;
import com.garlevel.hljrb.jb.R;
import com.garlevel.server.PaperServer;
import com.garlevel.tools.SharedPreferencesTools;

import java.util.Map;

import org.json.JSONObject;

public class EpaperArticleDetailActivity extends BaseActivity {

	private int aid;
	private String paperName;
	private String articleJson;
	private int fontSize = 1;
	private WebView web_content;
	Dialog loadDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		aid = getIntent().getIntExtra("aid", 0);
		paperName = getIntent().getStringExtra("paperName");
		setContentView(R.layout.activity_news_detail);
		findViewById(R.id.menu).setVisibility(View.GONE);
		findViewById(R.id.share).setVisibility(View.GONE);
		findViewById(R.id.commentCount).setVisibility(View.GONE);
		findViewById(R.id.commentCountNumber).setVisibility(View.GONE);
		findViewById(R.id.reply).setVisibility(View.GONE);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		web_content = (WebView) findViewById(R.id.web_content);
		initWebView();
		initSysoutFontSize();
		new LoadHtml().execute();
	}

	private class LoadHtml extends AsyncTask<Object, Object, Integer> {

		@Override
		protected void onPreExecute() {
			loadDialog = MyDialog.createLoadingDialog(EpaperArticleDetailActivity.this, "新闻加载中……");
			loadDialog.show();
		}

		@Override
		protected Integer doInBackground(Object... arg0) {
			try {
				articleJson = new PaperServer().getArticleJson(paperName, aid);
				if (1 == new JSONObject(articleJson).getInt("ret")) {
					Thread.sleep(500);
					return 1;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return 0;
		}

		@Override
		protected void onPostExecute(Integer result) {
			loadDialog.cancel();
			if (1 == result) {
				web_content.loadUrl("javascript:initHtml(" + articleJson + ", " + fontSize + ")");
			} else {
				Toast.makeText(getApplicationContext(), "新闻获取失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void initSysoutFontSize() {
		Map<String, ?> fontSizeMap = SharedPreferencesTools.getValue(this, "FONT_SIZE");
		try {
			if (fontSizeMap != null) {
				fontSize = Integer.parseInt((String) fontSizeMap.get("size"));
			}
		} catch (Exception e) {
			fontSize = 1;
		}
	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void initWebView() {
		web_content.getSettings().setJavaScriptEnabled(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
			web_content.addJavascriptInterface(new JSInterface(), "jsObj");
		web_content.setWebViewClient(new WebViewClient());
		web_content.loadUrl("file:///android_asset/detail/index.html");
	}

	private class JSInterface {
		@JavascriptInterface
		public void showBigPic(String imgSrc) {
			Intent intent = new Intent(EpaperArticleDetailActivity.this, ShowImageActivity.class);
			intent.putExtra("imgSrc", imgSrc);
			startActivity(intent);
		}
	}
}
