/*
 * Lists the comments on one news item, with pull-to-refresh and page-based loading, and lets a
 * logged-in user post a new comment from a dialog. LoadDateTask reads page and writes tempList,
 * then merges the result on the main thread: page 1 replaces the list and later pages append to
 * it. Posting runs on a plain thread, and its outcome returns to handler as a boolean flag; a
 * success triggers a refresh. When no user is stored, tapping reply opens LoginActivity instead of
 * the dialog.
 */
package com.garlevel.zslj.reply;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garlevel.UI.MyToast;
import com.garlevel.UI.XListView;
import com.garlevel.adapter.NewsCommentListAdapter;
import com.garlevel.base.BaseActivity;
import com.garlevel.domain.Comment;
import com.garlevel.hljrb.jb.R;
import com.garlevel.server.NewsCommentServer;
import com.garlevel.tools.PublicValue;
import com.garlevel.tools.Tools;
import com.garlevel.zslj.user.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class NewsReviewActivity extends BaseActivity implements XListView.IXListViewListener {

	/**
	 * News id from the intent, 0 when absent; both the comment list and new comments use it.
	 */
	int newsId;
	/**
	 * 1-based page number sent to the server, with 10 comments per page.
	 */
	int page = 1;
	XListView listView;
	NewsCommentListAdapter adapter;
	List<Comment> commentList = new ArrayList<Comment>();
	List<Comment> tempList = null;
	LoadDateTask task;
	Dialog replyDailog;

	/**
	 * Runs on the main thread with the result sent by the posting thread, where the flag key
	 * carries success. After a success the toast is followed by onRefresh, so the new comment is
	 * fetched from page 1.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.getData().getBoolean("flag")) {
				Toast.makeText(NewsReviewActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
				onRefresh();
			} else {
				Toast.makeText(NewsReviewActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_review);
		newsId = getIntent().getIntExtra("newsId", 0);
		((TextView) findViewById(R.id.reading_title)).setText(getIntent().getStringExtra("title"));
		findViewById(R.id.reading_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.review_reply).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertInputDialog();
			}
		});
		adapter = new NewsCommentListAdapter(this, commentList);
		listView = (XListView) findViewById(R.id.review_listView);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setAdapter(adapter);
		onRefresh();
	}

	@Override
	public void onRefresh() {
		// Page 1 makes onPostExecute clear the list before adding.
		page = 1;
		task = new LoadDateTask();
		task.execute();
	}

	@Override
	public void onLoadMore() {
		// The page advances only once comments are loaded. With an empty list, the same page is
		// requested again.
		if (commentList.size() > 0) {
			page++;
		}
		task = new LoadDateTask();
		task.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (task != null && !task.isCancelled())
			task.cancel(true);
	}

	private void alertInputDialog() {
		// The stored user is read into PublicValue.USER on every tap, so a login made in
		// LoginActivity is picked up here. With none stored, LoginActivity starts for a result
		// with request code 0 and no dialog opens.
		PublicValue.USER = Tools.getUserInfo(this);
		if (PublicValue.USER == null) {
			startActivityForResult(new Intent(this, LoginActivity.class), 0);
			return;
		}
		replyDailog = new Dialog(this);
		replyDailog.show();
		Window window = replyDailog.getWindow();
		window.setContentView(R.layout.reply_layout);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		final EditText editText = (EditText) window.findViewById(R.id.edit);
		((ImageView) window.findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				replyDailog.cancel();
			}
		});
		((ImageView) window.findViewById(R.id.save)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final String contentStr = editText.getText().toString();
				// Content must be non-empty and at most 200 characters. For example, 201
				// characters are rejected with a toast and the dialog stays open.
				if ("".equals(contentStr)) {
					Toast.makeText(getApplicationContext(), "请填写评论回内", Toast.LENGTH_SHORT).show();
				} else if (contentStr.length() > 200) {
					Toast.makeText(getApplicationContext(), "评论字数应小于200字", Toast.LENGTH_SHORT).show();
				} else {
					// The member id is read on the main thread before the network call moves to a
					// new thread.
					final Integer memberid = PublicValue.USER.getId();
					new Thread() {
						public void run() {
							// postComment receives the content, the news id, the member id, an
							// empty string and null. Its boolean comes back through handler.
							boolean flag = new NewsCommentServer().postComment(contentStr, newsId, memberid, "", null);
							Message msg = new Message();
							Bundle data = new Bundle();
							data.putBoolean("flag", flag);
							msg.setData(data);
							handler.sendMessage(msg);
						}
					}.start();
					// The dialog closes as soon as the thread starts, before the outcome is known;
					// handler reports the result later.
					replyDailog.cancel();
				}
			}
		});
	}

	private class LoadDateTask extends AsyncTask<Object, Integer, Integer> {

		@Override
		protected Integer doInBackground(Object... arg0) {
			try {
				// Fetches the current page at 10 per page. Returns -1 for null or an exception, 0
				// for an empty page and 1 for data.
				tempList = new NewsCommentServer().getCommentList(newsId, page, 10);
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
				// A refresh loads page 1 with 10 rows. One load more then requests page 2 and
				// appends up to 10 more, for up to 20 rows.
				if (page == 1) {
					commentList.clear();
				}
				commentList.addAll(tempList);
				adapter.notifyDataSetChanged();
				tempList = null;
			} else if (result == 0) {
				// An empty page only shows the no-more-data toast. A -1 result changes nothing,
				// and both branches still end the pull state below.
				MyToast.showToast(NewsReviewActivity.this, R.string.noMoreData, 3);
			}
			listView.stopRefresh();
			listView.stopLoadMore();
		}
	}
}
