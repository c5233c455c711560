/*
 * Opens the address passed in the intent inside a WebView, with a header title and back and share
 * buttons. onCreate reads the extras and starts loading. onStart installs a client that keeps link
 * navigation inside the view and turns on zoom and JavaScript. onResume and onPause forward the
 * lifecycle to the WebView. Sharing sends the same url and title to ShareTools.
 */
package com.garlevel.zslj.other;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlevel.hljrb.jb.R;
import com.garlevel.tools.ShareTools;

public class BrowserActivity extends Activity {
	Button back;
	TextView headTitle;
	ImageView share,image_cbgw;
	WebView browsBody;
	String url = null;
	String title;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browser);
		// The intent must carry extras. wbName must be present, since it is compared and shown
		// below. title falls back to wbName when no "title" extra is given.
		url = getIntent().getExtras().getString("url");
		String wbName = getIntent().getExtras().getString("wbName");
		title = getIntent().getExtras().getString("title", wbName);
		
		back = (Button) findViewById(R.id.back);
		headTitle = (TextView) findViewById(R.id.headTitle);
		image_cbgw = (ImageView) findViewById(R.id.image_cbgw);
		share = (ImageView) findViewById(R.id.share);
		
		if(wbName.equals("晨报官微")){
			image_cbgw.setVisibility(View.GONE);
		}else{
			image_cbgw.setVisibility(View.GONE);
		}
		headTitle.setText(wbName);
		browsBody = (WebView) findViewById(R.id.browserBody);
		browsBody.loadUrl(url);

		// The same listener class serves both buttons; onClick tells them apart by view identity.
		back.setOnClickListener(new Click());
		share.setOnClickListener(new Click());

	}

	@SuppressLint("SetJavaScriptEnabled")
	protected void onStart() {
		super.onStart();
		/**
		 * 用于接收页面变化
		 */
		browsBody.setWebViewClient(new XwebviewClient());
		WebSettings webSettings = browsBody.getSettings();
		// Lets the page's viewport settings decide the layout width.
		webSettings.setUseWideViewPort(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setJavaScriptEnabled(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		browsBody.onResume();//恢复webview
	}

	@Override
	protected void onPause() {
		super.onPause();
		browsBody.onPause();//暂停webview
	}

	class Click implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v == back) {
				finish();
			}else if(v == share){
				ShareTools share = new ShareTools();
				// Shares the url from the intent, not the page reached by later navigation.
				share.showSharehret(false, null, BrowserActivity.this, url,title);
			}

		}

	}

	class XwebviewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.i("info", url);
			// Loading the link in the same view and returning true keeps navigation inside this
			// WebView.
			view.loadUrl(url);
			return true;
		}
	}
}
