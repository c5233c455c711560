/*
 * Shows one live event: header fields come straight from intent extras, and posts load from the
 * server into a pull-to-refresh list. onCreate shows a loading dialog and starts the first load
 * through onRefresh, the same path a pull takes. Each load runs LoadDateTask. Its background step
 * parses the response into tempList, and its UI step replaces postList with it. Load more is
 * disabled, so onLoadMore is never triggered.
 */
package com.garlevel.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garlevel.UI.MyDialog;
import com.garlevel.UI.XListView;
import com.garlevel.adapter.NewsCommentListAdapter;
import com.garlevel.domain.Comment;
import com.garlevel.hljrb.jb.R;
import com.garlevel.server.NewsServer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LiveDetileActivity extends Activity implements XListView.IXListViewListener {
	int liveid;
	XListView listView;
	NewsCommentListAdapter adapter;
	List<Comment> postList = new ArrayList<Comment>();
	List<Comment> tempList;
	Dialog loadDialog;
	LoadDateTask task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_live_detail);
		// Reads "liveid", falling back to "newsId" and then to 0 when neither extra is present.
		liveid = getIntent().getIntExtra("liveid", getIntent().getIntExtra("newsId", 0));
		String title = getIntent().getStringExtra("title");
		((TextView) findViewById(R.id.reading_title)).setText(title);
		((TextView) findViewById(R.id.live_title)).setText(title);
		((TextView) findViewById(R.id.live_time)).setText(getIntent().getStringExtra("createtime"));
		((TextView) findViewById(R.id.live_description)).setText(getIntent().getStringExtra("description"));
		ImageLoader.getInstance().displayImage(getIntent().getStringExtra("image_url"),
				(ImageView) findViewById(R.id.live_logo));
		findViewById(R.id.reading_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		adapter = new NewsCommentListAdapter(this, postList);
		listView = (XListView) findViewById(R.id.live_post_list);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setAdapter(adapter);
		loadDialog = MyDialog.createLoadingDialog(this, "直播加载中……");
		loadDialog.show();
		// The first load reuses the refresh path, so the initial fetch and later pulls share one
		// code path.
		onRefresh();
	}

	@Override
	public void onRefresh() {
		task = new LoadDateTask();
		task.execute();
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling keeps a still-running task from delivering onPostExecute to the destroyed
		// activity, since AsyncTask skips onPostExecute for cancelled tasks. Only the latest task
		// is held in the field.
		if (task != null && !task.isCancelled())
			task.cancel(true);
	}

	private class LoadDateTask extends AsyncTask<Object, Integer, Integer> {

		@Override
		protected Integer doInBackground(Object... arg0) {
			try {
				JSONObject json = new JSONObject(new NewsServer().getLiveDetail(liveid));
				if (json.getInt("ret") != 1)
					return 0;
				tempList = new Gson().fromJson(json.getString("data"),
						new TypeToken<List<Comment>>() {}.getType());
				return 1;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return -1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// Cancelling an already-cancelled dialog does nothing, so later refreshes can run this
			// line safely, and the pull header is always collapsed whatever the result.
			loadDialog.cancel();
			listView.stopRefresh();
			if (result == 1) {
				// The list is replaced, not appended, so every refresh shows exactly the latest
				// set of posts.
				postList.clear();
				postList.addAll(tempList);
				adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(LiveDetileActivity.this, "直播获取失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
