/*
 * Shows a paged list of votes from VoteServer in an XListView, reloading the first page every time
 * the fragment starts and loading further pages on pull. A refresh resets the startid cursor to -1
 * and runs a LoadData task, while load-more runs the same task with the cursor left at the id of
 * the last loaded vote, so pages chain together. The background step stores its page in the
 * tempList field, which onPostExecute merges into voteList, the list the adapter reads, before
 * re-enabling the list and stopping both pull indicators. Tapping a row opens a news or a vote
 * detail screen.
 */
package com.garlevel.zslj.Fragment.voteList;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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

public class VoteListFragment extends Fragment implements XListView.IXListViewListener{

	private XListView listView;
	/**
	 * Page size passed to voteServer.list on every load.
	 */
	private int count = 10;
	/**
	 * Paging cursor: -1 means start from the top and tells onPostExecute to replace rows instead
	 * of appending; after a load it holds the id of the last vote in voteList.
	 */
	private int startid = -1;
	/**
	 * The adapter stores this same list object, so changes here appear after notifyDataSetChanged.
	 */
	private List<NewsVote> voteList = new ArrayList<NewsVote>();
	private MAdapter mAdapter;
	/**
	 * Written in doInBackground and read in onPostExecute of the same task.
	 */
	private List<NewsVote> tempList = null;
	private VoteServer voteServer = new VoteServer();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.img_news_tab, container,false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listView = (XListView)getView().findViewById(R.id.newsListView);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		mAdapter = new MAdapter(getActivity(), voteList);
		listView.setAdapter(mAdapter);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new ListViewItemClick());
	}
	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, so coming back to this screen reloads from the first page.
		onRefresh();
	}

	
	private class ListViewItemClick implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// position is offset by one for the list header
			NewsVote vote = voteList.get(position-1);
			Intent intent;
			// A positive newsid ties the vote to a news article, so the news detail opens with
			// that id; otherwise the vote detail gets the vote's own id.
			if(vote.getNewsid() > 0){
				intent = new Intent(getActivity(), NewsDetailActivity.class);
				intent.putExtra("newsId", vote.getNewsid());
			}else{
				intent = new Intent(getActivity(), VoteDetailActivity.class);
				intent.putExtra("voteid", vote.getId());
			}
			startActivity(intent);
		}
	}
	
	private class LoadData extends AsyncTask<Object, Object, Integer>{

		@Override
		protected void onPreExecute() {
			// Blocks taps while a page is loading.
			listView.setEnabled(false);
		}
		@Override
		protected Integer doInBackground(Object... params) {
			// Uses startid and count as they are when the task runs, not when it was created.
			tempList = voteServer.list(startid, count);
			// 0: failure, 1: data received, 2: no more data
			return tempList == null?0:(tempList.size()<=0?2:1);
		}

		@Override
		protected void onPostExecute(Integer result) {
			switch (result) {
			case 1:
				// On a refresh the old rows are dropped first so the new page does not double the
				// list; a load-more keeps them.
				if(startid == -1){
					voteList.clear();
					mAdapter.notifyDataSetChanged();
				}
				voteList.addAll(tempList);
				mAdapter.notifyDataSetChanged();
				// If the page's last vote has id 57, the next onLoadMore asks the server from 57.
				startid = voteList.get(voteList.size()-1).getId();
				break;
			case 0:
				Toast.makeText(getApplicationContext(), R.string.getDataFial, Toast.LENGTH_SHORT).show();
				break;
			// Reached for an empty page: if voteList still has rows, startid is set back to the
			// last one's id, so a refresh that returned nothing keeps the old rows and load-more
			// continues after them.
			default:
				Toast.makeText(getApplicationContext(), R.string.noMoreData, Toast.LENGTH_SHORT).show();
				if(voteList != null && voteList.size() > 0)
					startid = voteList.get(voteList.size()-1).getId();
				break;
			}
			// Runs for every result, so the list is never left disabled.
			listView.setEnabled(true);
			stopLoad();
		}

		private Context getApplicationContext() {
			return listView.getContext().getApplicationContext();
		}
		
	}
	@Override
	public void onRefresh() {
		startid = -1;
		new LoadData().execute();
	}
	@Override
	public void onLoadMore() {
		new LoadData().execute();
	}
	/**
	 * Stops both indicators, since one task serves both the refresh and the load-more gesture.
	 */
	public void stopLoad(){
		listView.stopLoadMore();
		listView.stopRefresh();
	}
	private class MAdapter extends BaseAdapter{
		private Context context;
		private List<NewsVote> list;
		private DisplayImageOptions options;
		private ImageLoader picLoader;
		private LayoutInflater inflater;
		
		public MAdapter(Context context , List<NewsVote> list) {
			this.context = context;
			this.list = list;
			this.inflater = LayoutInflater.from(this.context);
			// One placeholder drawable covers loading, an empty URI and failure; images are cached
			// in memory and on disc.
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.user_toupiao)
					.showImageForEmptyUri(R.drawable.user_toupiao)
					.showImageOnFail(R.drawable.user_toupiao)
					.cacheInMemory(true).cacheOnDisc(true)
					.considerExifParams(true)
					.displayer(new RoundedBitmapDisplayer(0))
					.build();
			picLoader = ImageLoader.getInstance();
		}
		@Override
		public int getCount() {
			return list == null?0:list.size();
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
		public View getView(int position, View view, ViewGroup parent) {
			Holder holder;
			// A row is inflated and its holder filled only when no recycled view is given; the
			// holder is stored as the tag further down so reuse finds it.
			if(view == null){
				view = inflater.inflate(R.layout.vote_list_item, null);
				holder = new Holder();
				holder.title = (TextView) view.findViewById(R.id.vote_title);
				holder.summary = (TextView) view.findViewById(R.id.vote_summary);
				holder.faceImg = (ImageView) view.findViewById(R.id.vote_face_img);
			}else{
				holder = (Holder) view.getTag();
			}
			NewsVote vote = list.get(position);
			holder.title.setText(vote.getTitle());
			holder.summary.setText(vote.getSummary());
			// The thumbnail name gets an "S_" prefix: path "img" and name "a.jpg" give
			// "img/S_a.jpg".
			picLoader.displayImage(vote.getImgpath()+"/S_"+vote.getImgname(), holder.faceImg, options, displayListenter);
			view.setTag(holder);
			return view;
		}
		private AnimateFirstDisplayListener displayListenter = new AnimateFirstDisplayListener();
		private class AnimateFirstDisplayListener extends
				SimpleImageLoadingListener {
			/**
			 * URIs already shown, so the 500 ms fade-in plays only on an image's first display.
			 */
			final List<String> displayedImages = Collections
					.synchronizedList(new LinkedList<String>());
			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				if (loadedImage != null) {
					try {
						ImageView imageView = (ImageView) view;
						// The loaded bitmap is cropped with BitmapTools.cutBitmap before it is
						// shown.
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
		private class Holder{
			ImageView faceImg;
			TextView title,summary;
		}
	}
}
