/*
 * Shows votes fetched from VoteServer as a paged XListView with pull-to-refresh and load-more.
 * Both gestures run LoadData, which calls the server off the UI thread with the cursor startid and
 * page size count. It then reports a result code that onPostExecute uses to clear or append
 * voteList and move startid to the last item's id. voteList is the same list object the adapter
 * reads, so changing it and calling notifyDataSetChanged redraws the rows. Tapping a row opens the
 * news detail or the vote detail screen.
 */
package com.garlevel.zslj.vote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garlevel.UI.XListView;
import com.garlevel.domain.NewsVote;
import com.garlevel.hljrb.jb.R;
import com.garlevel.server.VoteServer;
import com.garlevel.tools.BitmapTools;
import com.garlevel.zslj.detail.NewsDetailActivity;
import com.garlevel.zslj.detail.VoteDetailActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class VoteListActivity extends Activity implements XListView.IXListViewListener {
	private XListView listView;
	private MAdapter mAdapter;
	private Button backBtn;
	/**
	 * Page size passed to every server request.
	 */
	private int count = 10;
	/**
	 * -1 means load the first page; otherwise it holds the id of the last loaded vote and is sent
	 * as the cursor for the next page.
	 */
	private int startid = -1;
	/**
	 * Shared by reference with MAdapter, so it must be changed in place rather than replaced.
	 */
	private List<NewsVote> voteList = new ArrayList<NewsVote>();
	/**
	 * Written by doInBackground and read in onPostExecute, so it only holds the latest page.
	 */
	private List<NewsVote> tempList = null;
	private VoteServer voteServer = new VoteServer();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vote_list_activity);
		// 获取控件
		backBtn = (Button) findViewById(R.id.back);
		listView = (XListView) findViewById(R.id.listView);
		// 配置listView
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		// 为listView实例化适配器
		mAdapter = new MAdapter(this, voteList);
		// 将适配器关联到listview上
		listView.setAdapter(mAdapter);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new ListViewItemClick());
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each time the screen starts again, the list is reloaded from the first page.
		this.onRefresh();
	}

	/************************** 监听事件 *********************************/
	/* 点击事件监听 */
	public void clickEvent(View view) {
		if (view == backBtn) {
			finish();
		}
	}

	/* listView监听事件 */
	@Override
	public void onRefresh() {
		// Resetting the cursor makes onPostExecute clear the old rows before adding the new page.
		startid = -1;
		new LoadData().execute();
	}

	public void onLoadMore() {
		// Keeps startid, so the request continues after the last loaded vote.
		new LoadData().execute();
	}

	public void stopLoad() {
		listView.stopLoadMore();
		listView.stopRefresh();
	}

	/* 获取网络数据 */
	private class LoadData extends AsyncTask<Object, Object, Integer> {
		protected void onPreExecute() {
			// The list is disabled while a request runs and re-enabled in onPostExecute whatever
			// the result.
			listView.setEnabled(false);
		};

		@Override
		protected Integer doInBackground(Object... params) {
			// Result codes: 0 when the server returns null (failure), 2 when the page is empty (no
			// more data), 1 when it has items.
			tempList = voteServer.list(startid, count);
			// 结果判断
			if (tempList == null) {
				return 0;
			} else {
				if (tempList.size() <= 0) {
					return 2;
				}
			}
			return 1;
		}

		@SuppressWarnings("incomplete-switch")
		protected void onPostExecute(Integer result) {
			switch (result) {
			case 1: // 请求处理成功,更新配置UI
				// A refresh clears the old rows first; a load-more skips this and appends.
				if (startid == -1) {
					voteList.clear(); // 先清空集合
					mAdapter.notifyDataSetChanged();
				}
				voteList.addAll(tempList);
				mAdapter.notifyDataSetChanged();
				// tempList was non-empty, so the list has a last item. For example, a page with
				// ids 30 down to 21 leaves startid at 21 for the next load-more.
				startid = voteList.get(voteList.size() - 1).getId();
				break;
			case 2:
				Toast.makeText(getApplicationContext(), R.string.noMoreData,
						Toast.LENGTH_SHORT).show();
				// An empty page leaves the cursor on the last shown vote, or at -1 if nothing is
				// loaded.
				if (voteList != null && voteList.size() > 0) {
					startid = voteList.get(voteList.size() - 1).getId();
				}
				break;
			case 0:
				Toast.makeText(getApplicationContext(), R.string.getDataFial,
						Toast.LENGTH_SHORT).show();
			}
			listView.setEnabled(true);
			// Stops both indicators, because this task does not record whether it came from a
			// refresh or a load-more.
			stopLoad();
		}
	}

	private class ListViewItemClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Positions are shifted by one against voteList, so position 1 maps to the first vote.
			NewsVote vote = voteList.get(position - 1);
			Intent it = null;
			// A vote linked to a news item opens that news item; any other vote opens its own
			// detail page by its id.
			if (vote.getNewsid() > 0) {
				it = new Intent(VoteListActivity.this,
						NewsDetailActivity.class);
				it.putExtra("newsId", vote.getNewsid());
			} else {
				it = new Intent(VoteListActivity.this,
						VoteDetailActivity.class);
				it.putExtra("voteid", vote.getId());
			}
			startActivity(it);
		}

	}

	// -------------------------------列表实现----------------------------------
	private class MAdapter extends BaseAdapter {
		private Context context;
		private List<NewsVote> list;
		private LayoutInflater inflater;
		private ImageLoader picLoader;
		private DisplayImageOptions options;
		private AnimateFirstDisplayListener displayListenter = new AnimateFirstDisplayListener();

		public MAdapter(Context context, List<NewsVote> list) {
			this.context = context;
			this.list = list;
			this.inflater = LayoutInflater.from(this.context);
			// The same drawable is shown while loading, for an empty URI and on failure; images
			// are cached in memory and on disk.
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.user_toupiao)
					.showImageForEmptyUri(R.drawable.user_toupiao)
					.showImageOnFail(R.drawable.user_toupiao).cacheInMemory(true)
					.cacheOnDisc(true).considerExifParams(true)
					.displayer(new RoundedBitmapDisplayer(0)).build();
			this.picLoader = ImageLoader.getInstance();
		}

		public int getCount() {
			// A null list shows no rows.
			return list == null ? 0 : list.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			// Rows are recycled through a Holder stored as the view's tag, which is set again
			// below for both new and reused views.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.vote_list_item, null);
				holder = new Holder();
				holder.title = (TextView) convertView
						.findViewById(R.id.vote_title);
				holder.summary = (TextView) convertView
						.findViewById(R.id.vote_summary);
				holder.faceImg = (ImageView) convertView
						.findViewById(R.id.vote_face_img);
			} else {
				holder = (Holder) convertView.getTag();
			}
			NewsVote vote = list.get(position);
			holder.title.setText(vote.getTitle());
			holder.summary.setText(vote.getSummary());

			// The image URI joins imgpath, "/S_" and imgname. For example, "p" and "a.jpg" give
			// "p/S_a.jpg".
			picLoader.displayImage(vote.getImgpath() + "/S_" + vote.getImgname(),
					holder.faceImg, options, displayListenter);
			convertView.setTag(holder);
			return convertView;

		}

		// 列表项控件缓存
		private class Holder {
			TextView title; // 标题
			TextView summary;
			ImageView faceImg; // 封面
		}

		private class AnimateFirstDisplayListener extends
				SimpleImageLoadingListener {

			/**
			 * Remembers which URIs have already faded in, so recycled rows showing the same image
			 * appear without animating again.
			 */
			final List<String> displayedImages = Collections
					.synchronizedList(new LinkedList<String>());

			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {

				if (loadedImage != null) {
					try {
						ImageView imageView = (ImageView) view;
						// The loaded bitmap is cropped by BitmapTools with a fixed ratio and
						// replaces the displayed image. Any exception is printed and the row keeps
						// the bitmap it already shows.
						Bitmap bm = BitmapTools.cutBitmap(loadedImage, 0.7502679f);
						imageView.setImageBitmap(bm);
						boolean firstDisplay = !displayedImages
								.contains(imageUri);
						if (firstDisplay) {
							FadeInBitmapDisplayer.animate(imageView, 500);
							displayedImages.add(imageUri);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

	}
}
