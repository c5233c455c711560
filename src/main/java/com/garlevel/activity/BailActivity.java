/*
 * Shows a pull-to-refresh list of NewsPub items loaded from BaoldataServer, with a back button and
 * a button that opens Addnews. On the first onStart the list is filled from a SharedPreferences
 * cache, and then a refresh runs. onRefresh and onLoadMore each start a LoadDateTask: its
 * background step fills tempList, and its onPostExecute merges tempList into newsList, which the
 * adapter shares. startid is the paging cursor, -1 for a refresh and otherwise the id of the last
 * item loaded. Tapping a row opens a detail screen chosen by the item's info type and type.
 */
package com.garlevel.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.garlevel.UI.MyToast;
import com.garlevel.UI.XListView;
import com.garlevel.adapter.BaolAdapter;
import com.garlevel.base.BaseActivity;
import com.garlevel.domain.Member;
import com.garlevel.domain.NewsPub;
import com.garlevel.hljrb.jb.R;
import com.garlevel.server.BaoldataServer;
import com.garlevel.tools.PublicValue;
import com.garlevel.tools.SharedPreferencesTools;
import com.garlevel.tools.Tools;
import com.garlevel.typeface.FontManager;
import com.garlevel.zslj.detail.ImgNewsDetailActivity;
import com.garlevel.zslj.detail.NewsDetailActivity;
import com.garlevel.zslj.detail.SubjectDetail4ListView;
import com.garlevel.zslj.detail.VoiceNewsDetailActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class BailActivity extends BaseActivity implements XListView.IXListViewListener{
	
	Button btu_back;
	
	Button btu_add;
	
	XListView listView_baol;
	
	LinearLayout layout_list;
	
	BaolAdapter baolAdapter ;
	
	int cid;
	
	int sType;
	
	Dialog dialog;
	
	/**
	 * Paging cursor sent to getBaoLis. It is -1 for the first page and the last shown item's id
	 * after that. It also forms the cache key, so the first page is cached under cate_ plus -1.
	 */
	int startid = -1;
	
	/**
	 * The adapter holds this same list, so each change here must be followed by
	 * notifyDataSetChanged.
	 */
	List<NewsPub> newsList = new ArrayList<NewsPub>();
	
	Member uMember ;
	
	/**
	 * Makes onStart load the cache and run the first refresh once per instance, not each time the
	 * user returns from another screen.
	 */
	boolean isFrist = true;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bl_item);
		
		btu_back = (Button) findViewById(R.id.bl_back);
		
		btu_add = (Button) findViewById(R.id.bl_add);
		
		btu_back.setOnClickListener(new Click());
		
		btu_add.setOnClickListener(new Click());
		
		listView_baol = (XListView) findViewById(R.id.listView_baol);
		
		baolAdapter = new BaolAdapter(this, newsList);
		
		listView_baol.setPullLoadEnable(true);
		listView_baol.setPullRefreshEnable(true);
		listView_baol.setXListViewListener(this);
		listView_baol.setAdapter(baolAdapter);
		listView_baol.setOnItemClickListener(new ListItemClick());
		
		layout_list = (LinearLayout) findViewById(R.id.layout_list);
		FontManager.changeFonts(layout_list, this);
		
		// Read once here. Its id is sent with every request.
		uMember = Tools.getUserInfo(this);
		
		this.setNeedBackGesture(true);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume(); 
	}
	
	@Override
	public void onStart() {
		super.onStart();
		if(isFrist){
			getCacheData();
			// Starts the refresh clock now, so the first interval notice measures from this
			// moment.
			flushTime = new Date().getTime();
			onRefresh();
			isFrist = false;
		}
	}
	
	
	@Override
	public void onRefresh() {
		// Resetting the cursor makes the server return the newest items and makes onPostExecute
		// replace the list rather than append to it.
		startid = -1;
		long tempTime = new Date().getTime();
		String notice = Tools.getTimeInterval(flushTime,tempTime);
		listView_baol.setRefreshTime(notice);
		flushTime = tempTime;
		
		task = new LoadDateTask();
		task.execute(100);
	}

	@Override
	public void onLoadMore() {
		// With an empty list the cursor keeps its value, for example -1 after a failed first load,
		// so load-more asks for the first page again.
		if (newsList != null && newsList.size() > 0) {
			startid = newsList.get(newsList.size() - 1).getId();
		}
		task = new LoadDateTask();
		task.execute(100);
	}
	
	public void stopLoadOrRefresh(){
		listView_baol.stopRefresh();
		listView_baol.stopLoadMore();
	}
	
	private long flushTime = 0;
	
	LoadDateTask task;
	
	private class LoadDateTask extends AsyncTask<Object, Integer, Integer> {

		@Override
		protected void onPreExecute() {
			// The list stays disabled until onPostExecute or onCancelled re-enables it, so it
			// takes no taps while its data is about to change.
			listView_baol.setEnabled(false);
		}

		@Override
		protected Integer doInBackground(Object... arg0) {
			int ret = -1;
			try {
					String mac = Tools.getMac(BailActivity.this);
					String vision = Tools.getVision(BailActivity.this);
					BaoldataServer server = new BaoldataServer();
					// A logged-in member's id is sent. Otherwise 0 is sent. Either way the page
					// size is 10.
					if(uMember!=null&&!uMember.equals("")){
						Integer id = uMember.getId();
						tempList = server.getBaoLis(startid, 10, id, mac, vision);
					}else{
						tempList = server.getBaoLis(startid, 10, 0, mac, vision);
					}
				
					Log.i("info", tempList.size()+"");
				// ret stays -1 when the request throws, just as when it returns null.
				if (tempList == null) {
					ret = -1;
				} else if (tempList.size() <= 0) {
					ret = 0;
				} else {
					ret = 1;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ret;
		}

		@Override
		protected void onPostExecute(Integer result) {
			try{
				switch (result) {
				case 1:
					// A refresh (startid at or below 0) replaces the items. A load-more appends to
					// them.
					if (startid <= 0) {
						newsList.clear();
						baolAdapter.notifyDataSetChanged();
					}
					newsList.addAll(tempList);
					baolAdapter.notifyDataSetChanged();
					tempList.clear();
					tempList = null;
					
					Gson gson = new Gson();
					// Only the first page state is cached: the whole current list is serialized to
					// JSON under cate_ plus startid.
					if(startid<=0){
						String jStr = gson.toJson(newsList);
						SharedPreferencesTools.setValue(BailActivity.this,
								cate + startid, jStr, "cacheData");
					}
					// Moves the cursor to the last item, e.g. if that item's id is 5120, the next
					// load-more sends 5120 as startid.
					startid = newsList.get(newsList.size() - 1).getId();
					break;
				// An empty page shows the no-more-data toast. A -1 result matches no case and only
				// stops the spinners.
				case 0:
					MyToast.showToast(BailActivity.this,
							R.string.noMoreData, 3);
					break;
				}
				stopLoadOrRefresh();
				listView_baol.setEnabled(true);
			}catch(Exception e){}
		}

		@Override
		protected void onCancelled() {
			stopLoadOrRefresh();
			listView_baol.setEnabled(true);
		}
	}
	
	/**
	 * Hands the fetched page from doInBackground to onPostExecute. It is nulled after each merge.
	 */
	List<NewsPub> tempList = null;
	
	/**
	 * Parses the cached JSON array one element at a time with Gson, skips null results and appends
	 * to newsList. If a JSONException is thrown, the items added before it stay in the list.
	 */
	public void getCacheData() {
		String jStr = SharedPreferencesTools.getValue(BailActivity.this, cate
				+ startid, "cacheData");
		if (jStr != null && !"".equals(jStr)) {
			try {
				Gson gson = new Gson();
				JSONArray json = new JSONArray(jStr);
				for (int i = 0; i < json.length(); i++) {
					NewsPub news = gson.fromJson(json.getString(i),
							NewsPub.class);
					if (news != null) {
						newsList.add(news);
					}
				}
				baolAdapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// A cancelled AsyncTask runs onCancelled instead of onPostExecute, so no merge touches
			// the list after destruction.
			if (task != null)
				if (!task.isCancelled())
					task.cancel(true);
		} catch (Exception e) {
			Tools.debugLog(e.getMessage());
		}
	}
	
	
	
	private final String cate = "cate_";

	class ListItemClick implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			// Subtracts one, so position 1 maps to newsList index 0.
			NewsPub news = newsList.get(position-1);
			
			Intent intent = null;
			
			// Info type 2 opens the subject screen. It passes the digest and a face image URL
			// built as path, then IMG_SIZE_M, then file name.
			if(news.getNewsPubExt().getInfotype() == 2){
				intent = new Intent(BailActivity.this, SubjectDetail4ListView.class);
				intent.putExtra("summary", news.getDigest());
				intent.putExtra("faceImage", news.getNewsPubExt().getFaceimgpath() + PublicValue.IMG_SIZE_M + news.getNewsPubExt().getFaceimgname());
			}else{
				// Type 1 opens the image screen. Types 3 and 6 open the voice screen. Type 0 and
				// every other type open the plain news screen.
				switch(news.getNewsPubExt().getType()){
				case 0:
					intent = new Intent(BailActivity.this, NewsDetailActivity.class);
					break;
				case 1:
					intent = new Intent(BailActivity.this, ImgNewsDetailActivity.class);
					break;
				case 3:
					intent = new Intent(BailActivity.this, VoiceNewsDetailActivity.class);
					break;
				case 6:
					intent = new Intent(BailActivity.this, VoiceNewsDetailActivity.class);
					break;
				default:
					intent = new Intent(BailActivity.this, NewsDetailActivity.class);
					break;
				}
			}
			
			if(intent!=null){
				// Every target screen receives the news id and short title.
				intent.putExtra("newsId", news.getId());
				intent.putExtra("title", news.getShorttitle());
				startActivity(intent);
			}
		}
		
	}
	
	class Click implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Compares view identity, so one listener instance serves both buttons.
			if(v == btu_back){
				finish();
			}else if(v == btu_add){
				Intent intent = new Intent(BailActivity.this, Addnews.class);
				startActivity(intent);
			}
		}
		
	}
	
	
	
}
