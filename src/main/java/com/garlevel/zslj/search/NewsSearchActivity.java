package com.garlevel.zslj.search;

import android.content.Intent;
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
import com.garlevel.tools.PublicValue;
import com.garlevel.zslj.detail.ImgNewsDetailActivity;
import com.garlevel.zslj.detail.LuckDetailActivity;
import com.garlevel.zslj.detail.NewsDetailActivity;
import com.garlevel.zslj.detail.SubjectDetail4ListView;
import com.garlevel.zslj.detail.VoiceNewsDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class NewsSearchActivity extends BaseActivity implements XListView.IXListViewListener{

	Button btu_back;

	Button btu_search;

	EditText searchKey;

	XListView listView;

	BaolAdapter adapter;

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
			NewsPub news = newsList.get(position-1);
			Intent intent = null;
			if(news.getNewsPubExt().getInfotype() == 2){
				intent = new Intent(NewsSearchActivity.this, SubjectDetail4ListView.class);
				intent.putExtra("summary", news.getDigest());
				intent.putExtra("faceImage", news.getNewsPubExt().getFaceimgpath() + PublicValue.IMG_SIZE_M + news.getNewsPubExt().getFaceimgname());
			}else{
				switch(news.getNewsPubExt().getType()){
				case 1:
					intent = new Intent(NewsSearchActivity.this, ImgNewsDetailActivity.class);
					break;
				case 3:
				case 6:
					intent = new Intent(NewsSearchActivity.this, VoiceNewsDetailActivity.class);
					break;
				case 10:
					intent = new Intent(NewsSearchActivity.this, LuckDetailActivity.class);
					break;
				default:
					intent = new Intent(NewsSearchActivity.this, NewsDetailActivity.class);
					break;
				}
			}
			intent.putExtra("newsId", news.getId());
			intent.putExtra("title", news.getShorttitle());
			startActivity(intent);
		}

	}

	class Click implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			if(v == btu_back){
				finish();
			}else if(v == btu_search){
				String key = searchKey.getText().toString();
				if (!"".equals(key.trim())) {
					keyValue = key;
					onRefresh();
				}
			}
		}

	}

}
