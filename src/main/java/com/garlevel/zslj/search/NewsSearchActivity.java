/*
 * Searches news by keyword and lists the hits, with cursor paging like the topic screen: startid
 * is -1 for the first page, otherwise the id of the last listed item, and each request asks for 10
 * items. The keyword comes first from the launching intent. A non-blank entry in the search box
 * replaces it and runs the search again from the start. Tapping a hit opens the screen that
 * SubjectDetail4ListView.newsIntent chooses.
 */
package com.garlevel.zslj.search;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.garlevel.UI.MyToast;
import com.garlevel.UI.XListView;
import com.garlevel.adapter.BaolAdapter;
import com.garlevel.base.BaseActivity;
import com.garlevel.domain.NewsPub;
import com.garlevel.hljrb.jb.R;
import com.garlevel.server.NewsServer;
import com.garlevel.zslj.detail.SubjectDetail4ListView;

import java.util.ArrayList;
import java.util.List;

public class NewsSearchActivity extends BaseActivity implements XListView.IXListViewListener{

	Button btu_back;

	Button btu_search;

	EditText searchKey;

	XListView listView;

	BaolAdapter adapter;

	/**
	 * Sent with every request; taken from the intent's keyValue extra and replaced on each
	 * non-blank search.
	 */
	String keyValue;

	int startid = -1;

	List<NewsPub> newsList = new ArrayList<NewsPub>();

	List<NewsPub> tempList = null;

	LoadDateTask task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_search);

		keyValue = getIntent().getStringExtra("keyValue");

		btu_back = (Button) findViewById(R.id.back);
		btu_search = (Button) findViewById(R.id.search);
		searchKey = (EditText) findViewById(R.id.search_key);
		searchKey.setText(keyValue);
		btu_back.setOnClickListener(new Click());
		btu_search.setOnClickListener(new Click());

		listView = (XListView) findViewById(R.id.listView_search);
		adapter = new BaolAdapter(this, newsList);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ListItemClick());

		this.setNeedBackGesture(true);
		onRefresh();
	}

	@Override
	public void onRefresh() {
		startid = -1;
		task = new LoadDateTask();
		task.execute();
	}

	@Override
	public void onLoadMore() {
		// The cursor moves to the id of the last listed hit. With no hits it keeps its value.
		if (newsList.size() > 0) {
			startid = newsList.get(newsList.size() - 1).getId();
		}
		task = new LoadDateTask();
		task.execute();
	}

	public void stopLoadOrRefresh(){
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	private class LoadDateTask extends AsyncTask<Object, Integer, Integer> {

		@Override
		protected void onPreExecute() {
			listView.setEnabled(false);
		}

		@Override
		protected Integer doInBackground(Object... arg0) {
			// ret starts at -1, so an exception thrown before any assignment still returns -1.
			int ret = -1;
			try {
				tempList = new NewsServer().searchNews(keyValue, 10, startid);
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
			// On a fresh search (startid at or below 0), the old hits are cleared whenever the
			// request succeeded, even with zero results, so a search with no hits shows an empty
			// list. A failed request (-1) keeps the previous hits.
			if (startid <= 0 && result >= 0) {
				newsList.clear();
			}
			switch (result) {
			case 1:
				newsList.addAll(tempList);
				break;
			case 0:
				MyToast.showToast(NewsSearchActivity.this, R.string.noMoreData, 3);
				break;
			}
			// The adapter is notified on every outcome, which also covers the cleared-but-empty
			// case.
			adapter.notifyDataSetChanged();
			stopLoadOrRefresh();
			listView.setEnabled(true);
		}

		@Override
		protected void onCancelled() {
			stopLoadOrRefresh();
			listView.setEnabled(true);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (task != null && !task.isCancelled())
			task.cancel(true);
	}

	class ListItemClick implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Position 1 maps to newsList index 0.
			startActivity(SubjectDetail4ListView.newsIntent(NewsSearchActivity.this, newsList.get(position-1)));
		}

	}

	class Click implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			if(v == btu_back){
				finish();
			}else if(v == btu_search){
				String key = searchKey.getText().toString();
				// A blank or whitespace-only key is ignored. Otherwise the untrimmed text becomes
				// the keyword and onRefresh restarts the search from startid -1.
				if (!"".equals(key.trim())) {
					keyValue = key;
					onRefresh();
				}
			}
		}

	}

}
