/*
 * Shows an e-paper issue as a vertical pager of page fragments plus a table-of-contents WebView,
 * swapped by the page and directory tabs with slide animations. onCreateView preloads jsonData
 * from shared preferences under cate plus cid. The first onResume binds the views, installs the
 * pager adapter, loads the list page and starts LoadData. LoadData fetches JSON for paperName and
 * dateTime, keeping the earlier text when the response is empty. When "ret" is 1 it parses the
 * pages into a fresh adapter, then sends the JSON to the list page and caches it while no date is
 * picked. The history pop-up reruns LoadData for a chosen date.
 */
package com.garlevel.zslj.Fragment.epaper;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garlevel.UI.EpaperHistoryPopWindow;
import com.garlevel.UI.MyDialog;
import com.garlevel.UI.MyToast;
import com.garlevel.android.view.verticalviewpager.VerticalViewPager;
import com.garlevel.hljrb.jb.R;
import com.garlevel.server.PaperServer;
import com.garlevel.szb.DZBPicFragment;
import com.garlevel.szb.PaperPage;
import com.garlevel.tools.SharedPreferencesTools;
import com.garlevel.tools.Tools;
import com.garlevel.zslj.detail.EpaperArticleDetailActivity;
import com.garlevel.zslj.init.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class PaperFragmentItem extends Fragment implements View.OnClickListener, EpaperHistoryPopWindow.EpaperDateSelected {
	int startid = -1;
	final int count = 10;
	long fulshTime = 0;
	boolean isFrist = true;
	
	/**
	 * Prefix of the cache key; with cid 5 the key is "cate_5" in the "cacheData" preferences.
	 */
	private final String cate = "cate_";
	
	int cid = 0;
	String cname = null;
	
	boolean isFrsit=true;
	
	Dialog dialog = null;
	
	int sType;
	int index;
	/**
	 * Paper code sent to the server, handed to each page fragment and to the article detail
	 * screen.
	 */
	String paperName = "cb";
	String dateTime = "";
	/**
	 * Mirrors the latest visibility hint, so LoadData shows its dialog only while the page is on
	 * screen.
	 */
	private boolean isShowing = false;
	
	private TextView radioBtnHistory;
    private TextView radioBtnDircatory;

    private TextView radioBtnPage;
    EpaperHistoryPopWindow popWindow;
    
    /**
     * Backing list the Adapter reads by position; onPostExecute refills it in place.
     */
    private List<PaperPage> pages = new ArrayList<PaperPage>();
    Adapter mAdapter = null;
    
    VerticalViewPager pager;
	/**
	 * Starts as the cached text for this cid, so a cached issue suppresses the loading dialog and
	 * backs a later empty fetch.
	 */
	String jsonData;
	
	int webviewState = 0; // webview状态，0为默认显示首页的webview，1为显示期刊目录的webview
	WebView paperListWebview;
	Animation slide_left_in;
	Animation slide_left_out;
	Animation slide_right_in;
	Animation slide_right_out;

	/**
	 * cid must be set before onCreateView, because the cache key is built from it there; the
	 * values also survive recreation through the saved state.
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
		popWindow = new EpaperHistoryPopWindow(getActivity(), this);
		popWindow.setTouchable(true);
		popWindow.setOutsideTouchable(true);
		popWindow.setFocusable(true);
		popWindow.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.comment_edit_dialog_background));
		// Reads the cache under the key for the current cid.
		jsonData = SharedPreferencesTools.getValue(getActivity(), cate + cid, "cacheData");
		return inflater.inflate(R.layout.fragment_paper_item, container, false);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		
			isShowing = isVisibleToUser;
			// The dialog is null until the first LoadData.onPreExecute, hence the checks; it shows
			// only when visible with no data.
			if (isVisibleToUser && ((jsonData == null) || ("".equals(jsonData)))) {
				if (dialog != null) {
					dialog.show();
				}
			} else {
				if (dialog != null) {
					dialog.cancel();
				}
			}
			// Sends "com.garlevel.dzb" each time the page becomes visible and "com.garlevel.dzbb" on
			// every other hint change.
			if (isVisibleToUser){
				Intent broadcast = new Intent();
				broadcast.setAction("com.garlevel.dzb");
				MyApplication.getInstance().sendBroadcast(broadcast);
			}else{
				Intent broadcast = new Intent();
				broadcast.setAction("com.garlevel.dzbb");
				MyApplication.getInstance().sendBroadcast(broadcast);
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
		// isFrist makes this setup run on the first resume of this instance only; later resumes do
		// nothing.
		if (isFrist) {
			isFrist=false;
			View v = getView();
		    radioBtnDircatory = (TextView) v.findViewById(R.id.dircatory);
		    radioBtnDircatory.setOnClickListener(this);
		    radioBtnHistory = (TextView) v.findViewById(R.id.history);
		    radioBtnHistory.setOnClickListener(this);
		    radioBtnPage = (TextView) v.findViewById(R.id.page);
		    radioBtnPage.setOnClickListener(this);
		    pager = (VerticalViewPager) v.findViewById(R.id.pager);
		    // The adapter is created only if none exists; a successful LoadData replaces it.
		    if (mAdapter == null) {
				mAdapter=new Adapter(getChildFragmentManager());
				pager.setAdapter(mAdapter);
			}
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
		// Any exception here is dropped, leaving the list WebView partly configured.
		try {
			paperListWebview.getSettings().setJavaScriptEnabled(true);
			paperListWebview.loadUrl("file:///android_asset/detail/paper_list.html");
			paperListWebview.addJavascriptInterface(new JSInterface(), "jsObj");
			paperListWebview.setWebViewClient(new xWebViewClientent());
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		if (v == radioBtnPage) { // 第几期按钮
			radioBtnPage.setSelected(true);
			radioBtnDircatory.setSelected(false);
			// webviewState keeps the slide animation from replaying when the chosen view is
			// already shown.
			if (webviewState != 0) {
				webviewState = 0;
				pager.setVisibility(View.VISIBLE);
				paperListWebview.setVisibility(View.GONE);
				pager.startAnimation(slide_right_in);
				paperListWebview.startAnimation(slide_right_out);
			}
			
		} else if (v == radioBtnDircatory) { // 目录按钮
			radioBtnPage.setSelected(false);
			radioBtnDircatory.setSelected(true);
			if (webviewState == 0) {
				webviewState = 1;
				pager.setVisibility(View.GONE);
				paperListWebview.setVisibility(View.VISIBLE);
				pager.startAnimation(slide_left_out);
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

	
	/**
	 * Builds one DZBPicFragment per entry in pages, carrying paperName.
	 */
	private class  Adapter extends FragmentStatePagerAdapter {
		/**
		 * Number of upcoming getItemPosition calls still to answer POSITION_NONE.
		 */
		private int count = 0;

		public Adapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// A new fragment is built each time; a position past the end of pages throws.
			DZBPicFragment frmt=new DZBPicFragment();
			frmt.setData(pages.get(position),paperName);
			return frmt;
		}

		@Override
		public int getCount() {
			return pages == null ? 0 : pages.size();

		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			Log.i("INFO", "Destroy Item...");
		}

		@Override
		public int getItemPosition(Object object) {
			/*切换时，重新加载数据*/
			if (count > 0) {
				// After notifyDataSetChanged with 4 pages, the next 4 calls return POSITION_NONE
				// so the pager recreates those fragments, and later calls fall back to the
				// default.
				count--;
				return POSITION_NONE;
			}
			return super.getItemPosition(object);
		}

		@Override
		public void notifyDataSetChanged(){
			// Arms the countdown used by getItemPosition with the current page total.
			count = getCount();
			super.notifyDataSetChanged();
		}
	}
	
	private class LoadData extends AsyncTask<Object, Object, Integer> {
		@Override
		protected void onPreExecute() {
			try {
				// A new dialog replaces the field on every run.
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
				// A null or empty response keeps the previous text, which is either the cached
				// copy or an earlier fetch; with no text at all, parsing fails and the result is
				// 0.
				String tempStr=server.getPagesJson(paperName, dateTime);
				if (tempStr!=null && !"".equals(tempStr)) {
					jsonData=tempStr;
				}
				JSONObject json = new JSONObject(jsonData);
				// ret 0 maps to 0 and any other value to 1; an exception also gives 0, which ends
				// in the not_paper toast.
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
					JSONObject json = new JSONObject(jsonData);
					// Only ret exactly 1 rebuilds the pager, while any nonzero ret still feeds the
					// list page below.
					if(json.getInt("ret")==1){
						Gson gson=new Gson();
						JSONArray jsonPages=json.getJSONArray("pages");
						List<PaperPage> temp=new ArrayList<PaperPage>();
						for (int i = 0; i < jsonPages.length(); i++) {
							// Each array element is read as a JSON string and mapped by Gson; null
							// results are skipped.
							PaperPage page=gson.fromJson(jsonPages.getString(i), PaperPage.class);
							if (page!=null) {
								temp.add(page);
							}
						}
						// With no parsed pages, the old list and adapter stay in place.
						if (temp.size()>0) {
							pages.clear();
							pages.addAll(temp);
							// A fresh adapter makes the pager build its fragments again from the
							// new list.
							mAdapter=new Adapter(getChildFragmentManager());
							pager.setAdapter(mAdapter);
						}
					}
					
					// The parsed object is injected into the JavaScript call as an object literal.
					paperListWebview.loadUrl("javascript:initHtml(" + json.toString() + ")");
					// Only a fetch with no picked date is cached, so browsing history never
					// overwrites the stored issue.
					if (dateTime==null || "".equals(dateTime)) {
						SharedPreferencesTools.setValue(getActivity(), cate+cid, jsonData, "cacheData");
					}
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
