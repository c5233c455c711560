/*
 * Shows an e-paper issue in two WebViews that load bundled HTML pages: a page view and a
 * table-of-contents list. The page and directory tabs switch between them with slide animations.
 * Whenever the fragment resumes while jsonData is null or empty, it binds the tabs, sets up both
 * WebViews, starts LoadData and loads the animations. LoadData fetches the pages JSON for
 * paperName and dateTime off the main thread and, when "ret" is nonzero, passes it to each page's
 * initHtml function. The history pop-up's selected() callback reruns LoadData for the chosen date,
 * and article taps come back through the jsObj bridge.
 */
package com.garlevel.zslj.Fragment.epaper;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.garlevel.UI.EpaperHistoryPopWindow;
import com.garlevel.UI.MyDialog;
import com.garlevel.UI.MyToast;
import com.garlevel.szb.PaperPage;
import com.garlevel.hljrb.jb.R;
import com.garlevel.server.PaperServer;
import com.garlevel.tools.Tools;
import com.garlevel.zslj.detail.EpaperArticleDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class EpaperFragmentItem extends Fragment implements View.OnClickListener, EpaperHistoryPopWindow.EpaperDateSelected {
	int startid = -1;
	final int count = 10;
	long fulshTime = 0;
	boolean isFrist = true;
	int cid = 0;
	String cname = null;
	EpaperHistoryPopWindow popWindow;
	Dialog dialog = null;
	List<PaperPage> list = new ArrayList<PaperPage>();
	
	int sType;
	int index;
	/**
	 * Paper code sent to the server with each fetch and passed to the article detail screen.
	 */
	String paperName = "cb";
	/**
	 * Date chosen in the history pop-up; it starts empty and is sent to the server as given.
	 */
	String dateTime = "";
	/**
	 * Mirrors the latest visibility hint, so LoadData shows its dialog only while the page is on
	 * screen.
	 */
	private boolean isShowing = false;
	
    private TextView radioBtnHistory;
    private TextView radioBtnDircatory;

    private TextView radioBtnPage;

    WebView webview;
	/**
	 * Raw response text from the last fetch; null or empty makes onResume redo its setup and lets
	 * setUserVisibleHint show the loading dialog.
	 */
	String jsonData;
	
	int webviewState = 0; // webview状态，0为默认显示首页的webview，1为显示期刊目录的webview
	WebView paperListWebview;
	Animation slide_left_in;
	Animation slide_left_out;
	Animation slide_right_in;
	Animation slide_right_out;

	/**
	 * cid, sType, index and cname are kept across recreation through onSaveInstanceState and the
	 * restore in onCreateView.
	 */
	public void setCategory(int cid, int sType, int index, String cname) {
		this.cid = cid;
		this.sType = sType;
		this.index = index;
		this.cname = cname;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			cid = savedInstanceState.getInt("cid");
			sType = savedInstanceState.getInt("sType");
			index = savedInstanceState.getInt("index");
			cname = savedInstanceState.getString("cname");
		}
		// The pop-up gets this fragment as its date listener, so a picked date arrives in
		// selected().
		popWindow = new EpaperHistoryPopWindow(getActivity(), this);
		popWindow.setTouchable(true);
		popWindow.setOutsideTouchable(true);
		popWindow.setFocusable(true);
		popWindow.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.comment_edit_dialog_background));
		return inflater.inflate(R.layout.epaper_fragment_layout, container, false);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isShowing = isVisibleToUser;
		// The dialog is null until the first LoadData.onPreExecute, hence the checks; it shows
		// only when visible with no data and is cancelled otherwise.
		if (isVisibleToUser && (jsonData == null || "".equals(jsonData))) {
			if (dialog != null) {
				dialog.show();
			}
		} else {
			if (dialog != null) {
				dialog.cancel();
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("cid", cid);
		outState.putInt("sType", sType);
		outState.putInt("index", index);
		outState.putString("cname", cname);
	}

	@Override
	public void onResume() {
		super.onResume();
		// jsonData is set by any fetch that returns text, so this setup repeats only while no text
		// has come back; each repeat reloads both pages and starts another LoadData.
		if ((jsonData == null) || ("".equals(jsonData))) {
			View v = getView();
		    radioBtnDircatory = (TextView) v.findViewById(R.id.dircatory);
		    radioBtnDircatory.setOnClickListener(this);
		    radioBtnHistory = (TextView) v.findViewById(R.id.history);
		    radioBtnHistory.setOnClickListener(this);
		    radioBtnPage = (TextView) v.findViewById(R.id.page);
		    radioBtnPage.setOnClickListener(this);
		    webview = (WebView) v.findViewById(R.id.webview);
		    paperListWebview = (WebView) v.findViewById(R.id.paper_list_webview);

			initWebView();
			new LoadData().execute();
			setAnimation();
		}
	}
	
	private void setAnimation() {
		slide_left_in = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_in);
		slide_left_out = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_out);
		slide_right_out = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_right_out);
		slide_right_in = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_right_in);
	}
	
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void initWebView() {
		// Any exception here is dropped, leaving the WebViews partly configured.
		try {
			WebSettings setting = webview.getSettings();
			setting.setJavaScriptEnabled(true);
			setting.setAppCacheEnabled(true);
			String appCachePath = getActivity().getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath(); 
			setting.setAppCachePath(appCachePath);
			
			webview.loadUrl("file:///android_asset/detail/paper.html");
			webview.addJavascriptInterface(new JSInterface(), "jsObj");
			webview.setWebViewClient(new xWebViewClientent());

			paperListWebview.getSettings().setJavaScriptEnabled(true);
			paperListWebview.loadUrl("file:///android_asset/detail/paper_list.html");
			paperListWebview.addJavascriptInterface(new JSInterface(), "jsObj");
			paperListWebview.setWebViewClient(new xWebViewClientent());
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		// webviewState keeps the slide animation from replaying when the chosen view is already
		// shown.
		if (v == radioBtnPage) { // 第几期按钮
			radioBtnPage.setSelected(true);
			radioBtnDircatory.setSelected(false);
			if (webviewState != 0) {
				webviewState = 0;
				webview.setVisibility(View.VISIBLE);
				paperListWebview.setVisibility(View.GONE);
				webview.startAnimation(slide_right_in);
				paperListWebview.startAnimation(slide_right_out);
			}
			
		} else if (v == radioBtnDircatory) { // 目录按钮
			radioBtnPage.setSelected(false);
			radioBtnDircatory.setSelected(true);
			if (webviewState == 0) {
				webviewState = 1;
				webview.setVisibility(View.GONE);
				paperListWebview.setVisibility(View.VISIBLE);
				webview.startAnimation(slide_left_out);
				paperListWebview.startAnimation(slide_left_in);
			}
			
		} else if (v == radioBtnHistory) {
			popWindow.setFocusable(true);
			// The pop-up is anchored to the bottom of epaper_frame, raised by 50dp converted to
			// pixels.
			popWindow.showAtLocation((View) getView().findViewById(R.id.epaper_frame), Gravity.BOTTOM, 0, Tools.dip2px(getActivity(), 50));
		}
	}

	@Override
	public void selected(String date) {
		dateTime = date;
		// Each pick starts a new task; tasks already running are not cancelled.
		new LoadData().execute();
	}

	private class LoadData extends AsyncTask<Object, Object, Integer> {
		@Override
		protected void onPreExecute() {
			try {
				// A new dialog is created on every run and replaces the field, so
				// setUserVisibleHint acts on the latest one.
				dialog = MyDialog.createLoadingDialog(getActivity(), getActivity().getString(R.string.get_paper_data));
				if (isShowing) {
					dialog.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected Integer doInBackground(Object... params) {
			Integer reVal = 0;
			try {
				Thread.sleep(1000);
				PaperServer server = new PaperServer();
				// jsonData is overwritten with any response, even one that later fails to parse.
				jsonData = server.getPagesJson(paperName, dateTime);
				JSONObject json = new JSONObject(jsonData);
				// ret 0 maps to 0 and any other value to 1; a parse or network exception also
				// gives 0, which onPostExecute turns into the not_paper toast.
				if (json.getInt("ret") == 0) {
					reVal = 0;
				} else {
					reVal = 1;
				}
			} catch (Exception e) {
				reVal = 0;
				e.printStackTrace();
			}
			return reVal;
		}

		@Override
		protected void onPostExecute(Integer result) {
			try {
				if (dialog != null) {
					dialog.cancel();
				}
				if (result == 1) {
					// Parsing and re-serialising yields compact JSON that is injected straight
					// into the JavaScript call as an object literal.
					String data = new JSONObject(jsonData).toString();
					webview.loadUrl("javascript:initHtml(" + data + ")");
					paperListWebview.loadUrl("javascript:initHtml(" + data + ")");
				} else {
					MyToast.showToast(getActivity(), R.string.not_paper, 3);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private class JSInterface {
		
		@JavascriptInterface
		public void article(String aid, String tilte) {
			if (aid != null && !"".equals(aid)) {
				int id = Integer.parseInt(aid);
				Intent intent = new Intent(getActivity(), EpaperArticleDetailActivity.class);
				intent.putExtra("aid", id);
				intent.putExtra("paperName", paperName);
				startActivity(intent);
			}
		}
	}
	
	public class xWebViewClientent extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.i("webviewtest", "shouldOverrideUrlLoading: " + url);
			return false;
		}
		
	}

}
