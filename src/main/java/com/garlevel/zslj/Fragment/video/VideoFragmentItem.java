/*
 * Shows a paged list of video news for one category. It first restores the last cached list, then
 * refreshes from the server in a background task, and appends further pages as the user pulls to
 * load more. setCategory must be called before the fragment starts, because cid selects both the
 * server request and the cache entry. LoadDataTask fills the shared temp list off the UI thread
 * and merges it into newsList in onPostExecute, where startid is kept as the paging cursor.
 * MAdapter renders each entry as a video player whose thumbnail is fetched by the image loader.
 */
package com.garlevel.zslj.Fragment.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jc.videoplayer.lib.JCVideoPlayer;
import com.garlevel.UI.MyToast;
import com.garlevel.UI.XListView;
import com.garlevel.domain.Member;
import com.garlevel.domain.NewsPub;
import com.garlevel.hljrb.jb.R;
import com.garlevel.server.NewsServer;
import com.garlevel.tools.BitmapTools;
import com.garlevel.tools.PublicValue;
import com.garlevel.tools.SharedPreferencesTools;
import com.garlevel.tools.Tools;
import com.garlevel.zslj.detail.NewsDetailActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressLint("HandlerLeak")
public class VideoFragmentItem extends Fragment implements XListView.IXListViewListener {

	LinearLayout categoryButtonLayout;
	XListView listView;
	int sType, index;
	Member umMember;
	Handler handler = null;
	List<NewsPub> newsList = new ArrayList<NewsPub>();
	/**
	 * Paging cursor: -1 marks the next load as a refresh from the top; after each successful load
	 * it holds the id of the last item in newsList.
	 */
	int startid = -1;
	/**
	 * Number of items requested from the server per load.
	 */
	final int count = 10;
	MAdapter adapter = null;
	/**
	 * Time of the previous refresh in milliseconds, used to label how long ago the list was
	 * refreshed.
	 */
	long fulshTime = 0;
	/**
	 * Lets onStart load data only the first time, so returning to the fragment does not reload the
	 * list.
	 */
	boolean isFrist = true;
	int cid = 0;
	String cname = null;
	/**
	 * Prefix joined with cid to build a per-category cache key, e.g. cid 7 gives "cate_7".
	 */
	private final String cate = "cate_";
	/**
	 * Written by doInBackground on a worker thread and read in onPostExecute on the UI thread;
	 * cleared after each merge.
	 */
	List<NewsPub> temp = null;

	public void setCategory(int cid, int sType, int index, String cname) {
		this.cid = cid;
		this.sType = sType;
		this.index = index;
		this.cname = cname;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Read here so doInBackground can send the user id; when null, the request is sent with id
		// 0.
		umMember = Tools.getUserInfo(getActivity());
		return inflater.inflate(R.layout.img_news_tab, null, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		View v = getView();
		categoryButtonLayout = (LinearLayout) v
				.findViewById(R.id.categoryButtonLayout);
		listView = (XListView) v.findViewById(R.id.newsListView);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		// The adapter shares the newsList reference, so changing newsList and calling
		// notifyDataSetChanged updates the view.
		adapter = new MAdapter(getActivity(), newsList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemOnClickListener());
	}

	@Override
	public void onStart() {
		super.onStart();
		// First start: show cached items at once, set fulshTime to now so the first refresh label
		// shows a near-zero interval, then fetch fresh data.
		if (isFrist) {
			getCacheData();
			fulshTime = new Date().getTime();
			onRefresh();
			isFrist = false;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops any playing video when the fragment leaves the foreground.
		JCVideoPlayer.releaseAllVideos();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@SuppressWarnings("deprecation")
	public void getCacheData() {
		// Loads the JSON array saved by onPostExecute after the last refresh of this category.
		String jStr = SharedPreferencesTools.getValue(getActivity(), cate
				+ cid, "cacheData");
		try {
			if (jStr != null && !"".equals(jStr)) {
				Gson gson = new Gson();
				// If the stored text is not a JSON array, the JSONException is logged and newsList
				// stays unchanged.
				JSONArray json = new JSONArray(jStr);
				for (int i = 0; i < json.length(); i++) {
					NewsPub news = gson.fromJson(json.getString(i),
							NewsPub.class);
					if (news != null) {
						newsList.add(news);
					}
				}
				adapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRefresh() {
		long currentTime = new Date().getTime();
		// The label uses the interval since the previous refresh, and the current time then
		// becomes the new baseline.
		String divStr = Tools.getTimeInterval(fulshTime, currentTime);
		listView.setRefreshTime(divStr);
		fulshTime = currentTime;
		// Resetting the cursor makes onPostExecute treat the result as a refresh: clear the list
		// and rewrite the cache.
		startid = -1;
		new LoadDataTask().execute(100);
	}

	@Override
	public void onLoadMore() {
		// startid is left as is, so the request continues after the last loaded item.
		new LoadDataTask().execute(100);
	}

	public void stopLoad() {
		listView.stopLoadMore();
		listView.stopRefresh();
	}

	class ItemOnClickListener implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			try {
				// Subtracts one so list position 1 maps to newsList index 0; position 0 or an
				// out-of-range position throws, and the catch ignores the click.
				NewsPub news = newsList.get(position - 1);
				Intent intent = new Intent(getActivity(),
						NewsDetailActivity.class);
				intent.putExtra("newsId", news.getId());
				startActivity(intent);
			} catch (Exception e) {
			}
		}
	}

	private class LoadDataTask extends AsyncTask<Object, Integer, Integer> {
		@Override
		protected void onPreExecute() {
			// Blocks item clicks while a load runs; onPostExecute enables the list again.
			listView.setEnabled(false);
		}

		@SuppressWarnings("rawtypes")
		@Override
		protected Integer doInBackground(Object... params) {
			int result = 0;
			try {
				NewsServer server = new NewsServer();
				if (umMember != null && !umMember.equals("")) {
					temp = server.getNewsList(cid, count, startid,
							umMember.getId(), PublicValue.HARDID,
							Tools.getVision(getActivity()));
				} else {
					temp = server.getNewsList(cid, count, startid, 0,
							PublicValue.HARDID, Tools.getVision(getActivity()));
				}
				// Result codes: -1 for a null list or an exception, 0 for an empty page, 1 when
				// items arrived.
				if (temp == null) {
					result = -1;
				} else if (temp.size() <= 0) {
					result = 0;
				} else {
					result = 1;
				}
			} catch (Exception e) {
				result = -1;
			}
			return result;
		}

		@SuppressWarnings("rawtypes")
		@Override
		protected void onPostExecute(Integer result) {
			try {
				switch (result) {
				case -1:
					MyToast.showToast(getActivity(), R.string.getDataFial, 3);
					break;
				case 0:
					MyToast.showToast(getActivity(), R.string.noMoreData, 3);
					break;
				case 1:
					// A cursor of zero or below means this load was a refresh.
					if (startid <= 0) {// 说明刷新
						newsList.clear();
						adapter.notifyDataSetChanged();
					}
					newsList.addAll(temp);
					adapter.notifyDataSetChanged();
					// Emptied after copying so the next task starts from a clean shared list.
					temp.clear();
					Gson gson = new Gson();
					if (startid <= 0) {
						// 如果startid<=0说明是刷新数据，需要进行保存
						String jStr = gson.toJson(newsList);
						SharedPreferencesTools.setValue(getActivity(), cate
								+ cid, jStr, "cacheData");
					}
					// The last item's id becomes the next cursor, e.g. items with ids 50 down to
					// 41 leave startid at 41.
					startid = newsList.get(newsList.size() - 1).getId();
					break;
				default:
					break;
				}
				// Both indicators stop for every result code; failures and empty pages leave
				// startid unchanged, so the next load repeats the same request.
				stopLoad();
				listView.setEnabled(true);
			} catch (Exception e) {
			}
		}
	}

	/*
	 * 适配器
	 */
	@SuppressLint("InflateParams")
	private class MAdapter extends BaseAdapter {

		private Context context;
		private LayoutInflater layoutInflater;
		private List<NewsPub> list;
		private ImageLoader picLoader;
		private DisplayImageOptions options;
		private AnimateFirstDisplayListener displayListenter = new AnimateFirstDisplayListener();

		public MAdapter(Context context, List<NewsPub> list) {
			this.context = context;
			this.list = list;
			// One placeholder serves for loading, an empty URI and failure;
			// RoundedBitmapDisplayer(0) uses a zero corner radius.
			options = new DisplayImageOptions.Builder().showImageOnLoading(
					R.drawable.image_start_error).showImageForEmptyUri(
					R.drawable.image_start_error).showImageOnFail(
					R.drawable.image_start_error).cacheInMemory(true)
					.cacheOnDisc(true).considerExifParams(true).displayer(
							new RoundedBitmapDisplayer(0)).build();
			layoutInflater = LayoutInflater.from(context);
			picLoader = ImageLoader.getInstance();
		}

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			final NewsPub news = list.get(position);
			if (convertView == null) {
				convertView = layoutInflater.inflate(
						R.layout.video_news_two_item, null);
				holder = new ViewHolder();
				holder.title = (TextView) convertView
						.findViewById(R.id.video_title);
				holder.commentCountNumber = (TextView) convertView
						.findViewById(R.id.commentCountNumber);
				holder.video = (JCVideoPlayer) convertView
						.findViewById(R.id.videocontroller1);
			} else {
				// A recycled row already carries its holder, set as the tag at the end of an
				// earlier getView call.
				holder = (ViewHolder) convertView.getTag();
			}
			holder.title.setText(news.getShorttitle() + "");
			holder.commentCountNumber.setText("浏览量:" + news.getVisits());
			// Only the first video entry is used, its URL built as file path, a slash, then file
			// name.
			if (news.getListvedio().size() != 0) {
				holder.video.setUp(news.getListvedio().get(0).getFilePath()
						+ "/" + news.getListvedio().get(0).getFileName(), news
						.getTitle(), false);
			}
			// The cover URL is the face image path, the medium-size segment and the file name,
			// drawn into the player's thumbnail view.
			picLoader.displayImage(news.getNewsPubExt().getFaceimgpath()
					+ PublicValue.IMG_SIZE_M
					+ news.getNewsPubExt().getFaceimgname(), holder.video.ivThumb, options);
			convertView.setTag(holder);
			return convertView;
		}

		private class ViewHolder {
			ImageView faceImage;
			TextView title;
			TextView commentCountNumber;
			JCVideoPlayer video;
		}

		/*
		 * 简单图片加载监听，用于设置加载图片的大小
		 */
		private class AnimateFirstDisplayListener extends
				SimpleImageLoadingListener {
			/**
			 * Remembers URIs that have already faded in, so each image animates only the first
			 * time it is shown.
			 */
			final List<String> displayedImages = Collections
					.synchronizedList(new LinkedList<String>());

			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				Bitmap bm = null;
				if (loadedImage != null) {
					try {
						float scal = 0.5f;
						// Layout params are derived from the screen width minus 20 dp and a 0.5
						// ratio.
						FrameLayout.LayoutParams params = Tools
								.getFrameLayoutParams(PublicValue.WIDTH
										- Tools.dip2px(getActivity(), 20),
										scal);
						ImageView imageView = (ImageView) view;
						// The bitmap is cut with the same 0.5 ratio so it matches the layout
						// params set just below.
						bm = BitmapTools.cutBitmap(loadedImage, scal);
						imageView.setImageBitmap(bm);
						imageView.setLayoutParams(params);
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
