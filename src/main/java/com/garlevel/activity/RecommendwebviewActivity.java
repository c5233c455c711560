/*
 * Shows a web page in a full-screen WebView. onCreate reads the url and title extras from the
 * launching intent, then initview binds the header and loads the page, and tapping the back image
 * closes the screen.
 */
package com.garlevel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlevel.hljrb.jb.R;

public class RecommendwebviewActivity extends Activity {
	ImageView back_image;
	TextView head_title;
	WebView webView;
	WebSettings settings;
	private String urlString;
	private String title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_dealwebview);
		// Both extras must be read before initview, which uses title for the header and urlString,
		// through initwebview, to load the page.
		urlString=getIntent().getStringExtra("url");
		title=getIntent().getStringExtra("title");
		initview();
	}

	private void initview() {
		back_image=(ImageView) findViewById(R.id.back_login);
		head_title=(TextView) findViewById(R.id.head_title);
		head_title.setText(title);
		webView=(WebView) findViewById(R.id.deal_webview);
		initwebview();
		back_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initwebview() {
		settings = webView.getSettings();
		// JavaScript and the app cache are turned on for the loaded page.
		settings.setJavaScriptEnabled(true);
		settings.setAppCacheEnabled(true);
		// Because a WebViewClient is set, link taps are loaded inside this WebView instead of
		// going to an external browser, since the inherited override returns false.
		webView.setWebViewClient(new xWebViewClientent());
		webView.loadUrl(urlString);

	}

	@SuppressLint("SetJavaScriptEnabled")
	class xWebViewClientent extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}

	}

}
