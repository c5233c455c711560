/*
 * Lists live broadcasts from NewsServer in pages of ten behind a pull-to-refresh XListView, with a
 * back button that finishes the activity. The first onStart triggers a refresh. Refresh and
 * load-more each start a LoadDateTask: its background step fills tempList, and its onPostExecute
 * merges tempList into newsList, the list the adapter shares. page is the 1-based page number the
 * task requests. Tapping a row opens a web view, video or detail screen chosen by the item's type.
 */
package com.garlevel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.garlevel.UI.MyToast;
import com.garlevel.UI.XListView;
import com.garlevel.adapter.LiveNewsListAdapter;
import com.garlevel.domain.Image;
import com.garlevel.domain.Live;
import com.garlevel.domain.Member;
import com.garlevel.domain.NewsPub;
import com.garlevel.hljrb.jb.R;
import com.garlevel.server.NewsServer;
import com.garlevel.tools.Time;
import com.garlevel.tools.Tools;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("HandlerLeak")
public class LivecolumnActivity extends Activity implements XListView.IXListViewListener {
	/**
	 * 1-based page number. Refresh resets it, load-more increments it, and a failed load-more
	 * decrements it.
	 */
	int page = 1;
	XListView listView;
	LiveNewsListAdapter adapter;
	Button bl_back;
	Member uMember;
	/**
	 * The adapter holds this same list, so changes need notifyDataSetChanged.
	 */
	List<Live> newsList = new ArrayList<Live>();
	int cidd = 22;
	
	Handler handler = null;
	int cid;
	int sType;
	Dialog dialog;
	/**
	 * Ensures the first refresh runs once per instance, not on every onStart.
	 */
	boolean isFrist = true;
	int index = 0;
	boolean isLoading = false;
	NewsPub runImageNews;
	String cname;
	Thread loadDataThread;
	List<Image> runImages;

	/**
	 * Stores the values that onSaveInstanceState later writes into the bundle.
	 */
	public void setCategory(int cid, int sType, int index, String cname) {
		this.cid = cid;
		this.sType = sType;
		this.index = index;
		this.cname = cname;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_fragment_listview2);
		adapter = new LiveNewsListAdapter(this, newsList);
		
		bl_back = (Button) findViewById(R.id.bl_back);
		findViewById(R.id.head).setVisibility(View.VISIBLE);
		listView = (XListView) findViewById(R.id.live_listView);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new ListItemClick());
		listView.setAdapter(adapter);
		uMember = Tools.getUserInfo(this);
		bl_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
		if (isFrist) {
			// Starts the refresh clock, so the first notice measures from this moment.
			flushTime = new Date().getTime();
			onRefresh();
			isFrist = false;
		}
	}

	private final String cate = "cate_";

	@Override
	public void onRefresh() {
		// Page 1 makes onPostExecute replace the list instead of appending.
		page = 1;
		long tempTime = new Date().getTime();
		String notice = Tools.getTimeInterval(flushTime, tempTime);
		listView.setRefreshTime(notice);
		flushTime = tempTime;
		task = new LoadDateTask();
		task.execute();
	}

	@Override
	public void onLoadMore() {
		// With an empty list the page is not advanced, so after an empty first load a load-more
		// asks for page 1 again.
		if (newsList != null && newsList.size() > 0) {
			page ++;
		}
		task = new LoadDateTask();
		task.execute();
	}

	public void stopLoadOrRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("cid", cid);
		outState.putInt("sType", sType);
		outState.putInt("index", index);
		outState.putString("cname", cname);
	}

	private long flushTime = 0;

	LoadDateTask task;

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Cancelling makes AsyncTask call onCancelled instead of onPostExecute, so no merge
			// runs after destruction.
			if (task != null)
				if (!task.isCancelled())
					task.cancel(true);
		} catch (Exception e) {
			Tools.debugLog(e.getMessage());
		}
	}

	class ListItemClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Offsets by one, so position 1 maps to newsList index 0.
			Live news = newsList.get(position - 1);

			// Both branches pass the title, id, logo URL (under two keys), the creation time
			// converted by Time.strToDate, and the description.
			if (news.getLivestate() == 0) {
				String createtime = Time.strToDate(news.getCreateTime());
				Intent intent = new Intent();
				intent.putExtra("title", news.getTitle());
				intent.putExtra("liveid", news.getId());
				intent.putExtra("image_url", news.getLogoUrl());
				intent.putExtra("logourl", news.getLogoUrl());
				intent.putExtra("createtime", createtime);
				intent.putExtra("description", news.getDescription());
				// Type 1 uses the web view only with a non-empty URL and otherwise falls to the
				// detail screen. Type 2 goes to the video screen even when its URL is empty.
				if (news.getType() == 1 && !TextUtils.isEmpty(news.getUrl())) {
					intent.putExtra("webviewurl", news.getUrl());
					intent.setClass(LivecolumnActivity.this,
							LivewebviewDetilsActivity.class);
				} else if (news.getType() == 2) {
					intent.putExtra("webviewurl", news.getUrl());
					intent.setClass(LivecolumnActivity.this,
							LivevideoActivity.class);

				} else {

					intent.setClass(LivecolumnActivity.this,
							LiveDetileActivity.class);

				}
				startActivity(intent);
			} else {
				String createtime = Time.strToDate(news.getCreateTime());
				Intent intent = new Intent();
				intent.putExtra("title", news.getTitle());
				intent.putExtra("liveid", news.getId());
				intent.putExtra("image_url", news.getLogoUrl());
				intent.putExtra("logourl", news.getLogoUrl());
				intent.putExtra("createtime", createtime);
				intent.putExtra("description", news.getDescription());
				if (news.getType() == 1 && !TextUtils.isEmpty(news.getUrl())) {
					intent.putExtra("webviewurl", news.getUrl());
					intent.setClass(LivecolumnActivity.this,
							LivewebviewDetilsActivity.class);
				} else if (news.getType() == 2) {
					intent.putExtra("webviewurl", news.getUrl());
					intent.setClass(LivecolumnActivity.this,
							LivevideoActivity.class);
				} else {
					intent.setClass(LivecolumnActivity.this,
							LiveDetileActivity.class);
				}
				startActivity(intent);
			}
		}
	}

	List<Live> tempList = null;

	private class LoadDateTask extends AsyncTask<Object, Integer, Integer> {

		@Override
		protected void onPreExecute() {
			// The list stays disabled until onPostExecute or onCancelled re-enables it.
			listView.setEnabled(false);
		}

		@Override
		protected Integer doInBackground(Object... arg0) {
			int ret = -1;
			try {
				Tools.getMac(LivecolumnActivity.this);
				Tools.getVision(LivecolumnActivity.this);
				NewsServer server = new NewsServer();
				// Requests the current page with ten items per page.
				tempList = server.getNewLivenewsList(page, 10);
				// Result is -1 for null or a thrown exception, 0 for an empty page and 1 when
				// items arrived. onPostExecute toasts on 0 and steps the page back on -1.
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
			try {
				switch (result) {
				case 1:
					// On a refresh the old items are cleared before the new page is added.
					if (page == 1) {
						newsList.clear();
						adapter.notifyDataSetChanged();
					}
					newsList.addAll(tempList);
					adapter.notifyDataSetChanged();
					tempList.clear();
					tempList = null;
					break;
				case 0:
					MyToast.showToast(LivecolumnActivity.this,
							R.string.noMoreData, 3);
					break;
				case -1:
					// A failed load-more gives its page back, so the next load-more asks for it again.
					if (page > 1)
						page--;
					break;
				}
				// Runs for every result, so the refresh and load-more indicators never stay
				// spinning.
				stopLoadOrRefresh();
				listView.setEnabled(true);
			} catch (Exception e) {
			}
		}

		@Override
		protected void onCancelled() {
			// The same cleanup as onPostExecute, for a task cancelled in onDestroy.
			stopLoadOrRefresh();
			listView.setEnabled(true);
		}
	}
}
