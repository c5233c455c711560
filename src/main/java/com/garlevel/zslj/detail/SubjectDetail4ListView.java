/*
 * Shows one topic's header (title, summary, optional cover image) above a paged list of its news
 * items, and routes taps on those items to the matching detail screen. Pull-to-refresh and
 * pull-to-load-more both start a LoadDateTask, and startid is the cursor they share: -1 asks for
 * the first page, otherwise it holds the id of the last loaded item. The task fetches up to 10
 * items after that cursor into tempList, and onPostExecute merges them into newsList on the main
 * thread. Other list screens also use the static newsIntent to choose which activity opens a given
 * news row.
 */
package com.garlevel.zslj.detail;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlevel.UI.MyToast;
import com.garlevel.UI.XListView;
import com.garlevel.adapter.BaolAdapter;
import com.garlevel.base.BaseActivity;
import com.garlevel.domain.NewsPub;
import com.garlevel.hljrb.jb.R;
import com.garlevel.server.NewsServer;
import com.garlevel.tools.PublicValue;
import com.garlevel.tools.Tools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SubjectDetail4ListView extends BaseActivity implements XListView.IXListViewListener {

	/**
	 * Topic id from the launching intent, 0 when the extra is absent; every page request sends it.
	 */
	int newsId;
	/**
	 * onPostExecute treats any value at or below 0 as a refresh and clears the list before adding.
	 */
	int startid = -1;
	XListView listView;
	BaolAdapter adapter;
	List<NewsPub> newsList = new ArrayList<NewsPub>();
	/**
	 * Written by the background task and read by onPostExecute; set back to null after a
	 * successful merge.
	 */
	List<NewsPub> tempList = null;
	/**
	 * The most recently started load, kept so onDestroy can cancel it.
	 */
	LoadDateTask task;
	/**
	 * Time in ms of the previous refresh, used for the "last refreshed" interval in the pull
	 * header.
	 */
	private long flushTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subject_detail);
		newsId = getIntent().getIntExtra("newsId", 0);
		String title = getIntent().getStringExtra("title");
		// A missing or empty title falls back to a fixed default label, which fills both the bar
		// title and the header title.
		if (title == null || "".equals(title)) {
			title = "专题";
		}
		((TextView) findViewById(R.id.reading_title)).setText(title);
		((TextView) findViewById(R.id.subject_title)).setText(title);
		((TextView) findViewById(R.id.subject_summary)).setText(getIntent().getStringExtra("summary"));
		ImageView face = (ImageView) findViewById(R.id.subject_face);
		String faceImage = getIntent().getStringExtra("faceImage");
		// With no cover path the image view is hidden; otherwise the relative path is appended to
		// the image server base.
		if (faceImage == null) {
			face.setVisibility(View.GONE);
		} else {
			ImageLoader.getInstance().displayImage(PublicValue.IMAGE_SERVER_PATH + faceImage, face);
		}
		findViewById(R.id.reading_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		adapter = new BaolAdapter(this, newsList);
		listView = (XListView) findViewById(R.id.subject_listView);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new ListItemClick());
		listView.setAdapter(adapter);
		// Set just before the first onRefresh, so the first interval shown is close to zero.
		flushTime = new Date().getTime();
		onRefresh();
	}

	@Override
	public void onRefresh() {
		// Resetting the cursor makes the task fetch from the start and makes onPostExecute replace
		// the list instead of appending.
		startid = -1;
		long tempTime = new Date().getTime();
		// The header shows the gap between the previous refresh and now, then flushTime moves on
		// to now.
		listView.setRefreshTime(Tools.getTimeInterval(flushTime, tempTime));
		flushTime = tempTime;
		task = new LoadDateTask();
		task.execute();
	}

	@Override
	public void onLoadMore() {
		// With an empty list the cursor keeps its current value, so the previous request is
		// repeated.
		if (newsList != null && newsList.size() > 0) {
			startid = newsList.get(newsList.size() - 1).getId();
		}
		task = new LoadDateTask();
		task.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// cancel(true) makes AsyncTask call onCancelled instead of onPostExecute, so the list is
		// not merged after the screen is destroyed.
		if (task != null && !task.isCancelled())
			task.cancel(true);
	}

	class ListItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The position is lowered by one before indexing newsList, so row position 1 maps to
			// newsList index 0.
			startActivity(newsIntent(SubjectDetail4ListView.this, newsList.get(position - 1)));
		}
	}

	/** The screen of a news row, by its info type and type, as the news list routes it. */
	public static Intent newsIntent(Context context, NewsPub news) {
		Intent intent = null;
		// Info type 2 marks a topic. It reopens this activity with the digest as the summary and a
		// cover path built from the folder, the medium-size marker and the file name.
		if (news.getNewsPubExt().getInfotype() == 2) {
			intent = new Intent(context, SubjectDetail4ListView.class);
			intent.putExtra("summary", news.getDigest());
			intent.putExtra("faceImage", news.getNewsPubExt().getFaceimgpath()
					+ PublicValue.IMG_SIZE_M + news.getNewsPubExt().getFaceimgname());
		} else {
			// type 1 opens ImgNewsDetailActivity, 3 or 6 open VoiceNewsDetailActivity, 10 opens
			// LuckDetailActivity, and any other value opens NewsDetailActivity.
			switch (news.getNewsPubExt().getType()) {
			case 1:
				intent = new Intent(context, ImgNewsDetailActivity.class);
				break;
			case 3:
			case 6:
				intent = new Intent(context, VoiceNewsDetailActivity.class);
				break;
			case 10:
				intent = new Intent(context, LuckDetailActivity.class);
				break;
			default:
				intent = new Intent(context, NewsDetailActivity.class);
				break;
			}
		}
		// Every branch assigns intent, so the id and short title are always added, under the same
		// keys this activity's onCreate reads.
		intent.putExtra("newsId", news.getId());
		intent.putExtra("title", news.getShorttitle());
		return intent;
	}

	private class LoadDateTask extends AsyncTask<Object, Integer, Integer> {

		@Override
		protected void onPreExecute() {
			// The list stays disabled while a load runs. Both onPostExecute and onCancelled enable
			// it again.
			listView.setEnabled(false);
		}

		@Override
		protected Integer doInBackground(Object... arg0) {
			try {
				// Result codes: -1 for a null list or an exception, 0 for an empty page, 1 when
				// items arrived.
				tempList = new NewsServer().getSubjectNewsList(newsId, 10, startid);
				if (tempList == null)
					return -1;
				return tempList.size() <= 0 ? 0 : 1;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return -1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			if (result == 1) {
				// After a refresh (startid -1), a page of 10 replaces the list. A load more with
				// startid 57 appends the items that come after item 57.
				if (startid <= 0) {
					newsList.clear();
				}
				newsList.addAll(tempList);
				adapter.notifyDataSetChanged();
				tempList = null;
			} else if (result == 0) {
				// An empty page only shows the no-more-data toast. A -1 result leaves the list
				// unchanged but still ends the pull state.
				MyToast.showToast(SubjectDetail4ListView.this, R.string.noMoreData, 3);
			}
			listView.stopRefresh();
			listView.stopLoadMore();
			listView.setEnabled(true);
		}

		@Override
		protected void onCancelled() {
			listView.stopRefresh();
			listView.stopLoadMore();
			listView.setEnabled(true);
		}
	}
}
