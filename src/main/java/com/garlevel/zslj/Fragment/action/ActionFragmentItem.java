/*
 * Shows one news category as a pull-to-refresh, load-more list of face images, with the last first
 * page cached as JSON in SharedPreferences. On its first onStart the fragment fills the list from
 * that cache and then calls onRefresh; refresh and load-more both run LoadDataTask, which fetches
 * up to count items after startid in the background. Its onPostExecute replaces or appends to
 * newsList, rewrites the cache for a first page, and moves startid to the last item's id. The
 * adapter holds the same newsList instance, so each change is followed by notifyDataSetChanged.
 * The category fields come from setCategory and are carried across recreation in the saved-state
 * bundle.
 */
package com.garlevel.zslj.Fragment.action;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.garlevel.UI.CategoryButton;
import com.garlevel.UI.MyToast;
import com.garlevel.UI.XListView;
import com.garlevel.domain.Member;
import com.garlevel.domain.NewsPub;
import com.garlevel.domain.NewsPubExt;
import com.garlevel.hljrb.jb.R;
import com.garlevel.server.NewsServer;
import com.garlevel.tools.BitmapTools;
import com.garlevel.tools.PublicValue;
import com.garlevel.tools.SharedPreferencesTools;
import com.garlevel.tools.Tools;
import com.garlevel.zslj.detail.ImgNewsDetailActivity;
import com.garlevel.zslj.detail.NewsDetailActivity;
import com.garlevel.zslj.detail.SubjectDetail4ListView;
import com.garlevel.zslj.detail.VoiceNewsDetailActivity;
import com.garlevel.zslj.proxy.ADImageButtonProxy;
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

/**
 * The fragment is its own XListView listener, so pull gestures call onRefresh and onLoadMore
 * directly.
 */
@SuppressLint("HandlerLeak")
public class ActionFragmentItem extends Fragment implements XListView.IXListViewListener, ADImageButtonProxy {
    CategoryButton currentButton;
    LinearLayout categoryButtonLayout;
    Handler handler = null;
    int index;
    int sType;
    XListView listView;
    Member umMember;
    List<NewsPub> newsList = new ArrayList<NewsPub>();//新闻列表
    /**
     * -1 asks the server for the newest page; any value <= 0 is treated as a first page that
     * replaces the list.
     */
    int startid = -1;// 加载开始的位置
    final int count = 10;// 默认每页取 10 条
    final int stype = 1;
    ProgressDialog dialog = null;
    FunNewsAdapter adapter = null;
    /**
     * Millisecond timestamp of the previous refresh, used to build the interval text shown by the
     * list.
     */
    long fulshTime = 0;//上次刷新时间
    /**
     * Keeps the cache load and initial refresh in onStart to once per fragment instance, not every
     * return to the foreground.
     */
    boolean isFrist = true;//是否是第一次加载
    int cid = 0;//分类编号
    String cname = null;//分类名称
    
    /**
     * Prefixed to cid to form the cache key, e.g. cid 5 gives "cate_5", so each category keeps its
     * own cache.
     */
    private final String cate="cate_";//分类SP存储Key
    /**
     * Stored as the row view's tag so recycled rows skip findViewById.
     */
    private class ViewHolder {
        ImageView faceImg;
    }

    /**
     * These values are written in onSaveInstanceState, so a recreated fragment restores them from
     * the bundle.
     */
    public void setCategory(int cid, int stype, int index, String cname) {
        this.cid = cid;
        this.sType = stype;
        this.index = index;
        this.cname = cname;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// The same restore runs again in onActivityCreated; both read the keys written by
    	// onSaveInstanceState.
    	if (savedInstanceState != null) {
    		cid = savedInstanceState.getInt("cid");
    		sType = savedInstanceState.getInt("sType");
    		index = savedInstanceState.getInt("index");
    		cname = savedInstanceState.getString("cname");
        }
        // Read on every view creation; LoadDataTask sends this member's id, or 0 when it is null.
        umMember = Tools.getUserInfo(getActivity());
        return inflater.inflate(R.layout.img_news_tab, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
    		cid = savedInstanceState.getInt("cid");
    		sType = savedInstanceState.getInt("sType");
    		index = savedInstanceState.getInt("index");
    		cname = savedInstanceState.getString("cname");
        }

        View v = this.getView();
        categoryButtonLayout = (LinearLayout) v.findViewById(R.id.categoryButtonLayout);
        
		dialog = new ProgressDialog(getActivity().getApplicationContext());
		listView = (XListView) v.findViewById(R.id.newsListView);
		// Enables pull-up loading, which triggers onLoadMore.
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		// The adapter keeps a reference to newsList rather than a copy, so changes to newsList are
		// what the list displays.
		adapter = new FunNewsAdapter(newsList, getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemOnClickListener());

    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	outState.putInt("cid", this.cid);
    	outState.putInt("sType", this.sType);
    	outState.putInt("index", this.index);
    	outState.putString("cname", this.cname);
    }
    
    @Override
    public void onStart() {
    	super.onStart();
    	if (isFrist) {
    		getCacheData();
    		// Setting the timestamp just before onRefresh makes the first shown interval close to
    		// zero.
    		fulshTime = new Date().getTime();
    		onRefresh();
    		isFrist = false;
		}
    }

    /**
     * 获取缓存数据
     */
    public void getCacheData(){
    	// Reads the JSON written by LoadDataTask under the same cate+cid key and "cacheData" name.
    	String jStr = SharedPreferencesTools.getValue(getActivity(),cate+cid, "cacheData");
    	if (jStr!=null && !"".equals(jStr)) {
    		try {
    			Gson gson = new Gson();
    			JSONArray json = new JSONArray(jStr);
    			NewsPub news;
    			
    			// Each array element is taken as a JSON string and parsed by Gson; null results
    			// are skipped, and a JSONException keeps the items added before it.
    			for(int i=0;i<json.length();i++){
    				news = gson.fromJson(json.getString(i), NewsPub.class);
    				if (news != null) {
    					newsList.add(news);
    				}
    			}
    			// onStart runs after onActivityCreated, so the adapter already exists here.
    			adapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
    }

    @Override
    public void onRefresh() {
    	long currentTime = new Date().getTime(); 
		String divStr = Tools.getTimeInterval(fulshTime,currentTime);//计算时间差
		listView.setRefreshTime(divStr);//设置刷新时间
		fulshTime = currentTime;//更新最近的刷新时间
		// Resetting startid makes the task treat its result as a first page, clearing the cached
		// or older items.
		startid = -1;
		new LoadDataTask().execute(100);
    }

    @Override
    public void onLoadMore() {
		new LoadDataTask().execute(100);
    }

    public void stopLoad() {
    	listView.stopLoadMore();
    	listView.stopRefresh();
    }

    /**
     * Written by doInBackground on the worker thread and read, then cleared, by onPostExecute on
     * the UI thread.
     */
    List<NewsPub> temp = null;
	private class LoadDataTask extends AsyncTask<Object, Integer, Integer> {// 输入参数，后台执行方法调用时传入参数类型，进度参数，后台执行结果参数
		@Override
		protected void onPreExecute() {
			// The list stays disabled until onPostExecute re-enables it.
			listView.setEnabled(false);
		}

		@Override
		protected Integer doInBackground(Object... params) {

			try {

				NewsServer server = new NewsServer();
				// 加载新数据
				if(umMember!=null && !umMember.equals("")) {
					temp = server.getNewsList(cid, count, startid , umMember.getId()
							, PublicValue.HARDID, Tools.getVision(getActivity()));
				} else {
					temp = server.getNewsList(cid, count, startid , 0
							, PublicValue.HARDID, Tools.getVision(getActivity()));
				}

				// Result codes: 1 means a page arrived, 0 means an empty page (no more data), -1
				// means null or an exception.
				if(temp != null) {
					if(temp.size() > 0) {
						return 1;
					} else {//空表示没有数据了
						return 0;
					}
				} else{
					return -1;
				}
			} catch (Exception e) {
				return -1;
			}
		}	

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
					// A first page (startid <= 0) clears the list before adding, so refresh
					// replaces rather than duplicates.
					if (startid <= 0) {
						newsList.clear();
						adapter.notifyDataSetChanged();
					}
					newsList.addAll(temp);
					adapter.notifyDataSetChanged();
					temp.clear();
					Gson gson = new Gson();
					// Only first pages are cached, so the cache holds the newest items that
					// getCacheData shows on the next start.
					if (startid <= 0) {
						String jStr = gson.toJson(newsList);
						SharedPreferencesTools.setValue(getActivity(),cate+cid, jStr, "cacheData");
					}
					// For example, if the last item has id 4521, the next onLoadMore requests
					// items after 4521.
					startid = newsList.get(newsList.size() - 1).getId();
					break;
				}
				// Runs for every result code so both pull indicators stop.
				stopLoad();
				listView.setEnabled(true);
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Crops and resizes each loaded face image to a fixed ratio, fading it in only the first time
	 * its URI is shown.
	 */
	private class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
		final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());
		
		@Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				try {
					// The width is the screen width less 20dp; the same ratio goes to both the
					// layout params and the crop so view and bitmap agree.
					int width = PublicValue.WIDTH - Tools.dip2px(getActivity(), 20);
					float whScale = 0.33333334f;
					
					LinearLayout.LayoutParams param = Tools.getLinearLayoutParams(
							width, whScale);
					
					ImageView imageView = (ImageView) view;
					Bitmap bm = BitmapTools.cutBitmap(loadedImage, whScale);
					imageView.setImageBitmap(bm);
					imageView.setLayoutParams(param);
					
					// displayedImages is a synchronized list, so repeats of a URI (e.g. after
					// scrolling back) show without the fade.
					boolean firstDisplay = !displayedImages.contains(imageUri);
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

	// 新闻列表Adapter
	private class FunNewsAdapter extends BaseAdapter {
		private List<NewsPub> list = null;
		private LayoutInflater layoutInflater;
		private Context context = null;
		private AnimateFirstDisplayListener displayListenter = new AnimateFirstDisplayListener();
		private DisplayImageOptions options;
		private ImageLoader picLoader;
		
		public FunNewsAdapter(List<NewsPub> list, Context context) {
			this.list = list;
			this.context = context;

			// One placeholder covers loading, empty URI and failure; images are cached in memory
			// and on disk.
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.image_start_error)
					.showImageForEmptyUri(R.drawable.image_start_error)
					.showImageOnFail(R.drawable.image_start_error)
					.cacheInMemory(true)
					.cacheOnDisc(true)
					.considerExifParams(true)
					.displayer(new RoundedBitmapDisplayer(0))
					.build();
			
			picLoader = ImageLoader.getInstance();
			layoutInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int arg0) {
			// The click listener reads newsList directly, so these two methods are not relied on.
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			ViewHolder viewHolder = null;

			final NewsPub news = list.get(position);
			// Only a new row is inflated and given a holder; a recycled row already carries its
			// holder as its tag.
			if (convertView == null) {
				view = layoutInflater.inflate(R.layout.fun_news_item_layout,
						null);
				
				viewHolder = new ViewHolder();
				viewHolder.faceImg = (ImageView) view.findViewById(R.id.fun_news_face_img);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			
			// The image URL joins the face image path, the medium size marker and the file name.
			picLoader.displayImage(
					news.getNewsPubExt().getFaceimgpath() + PublicValue.IMG_SIZE_M + news.getNewsPubExt().getFaceimgname(), 
					viewHolder.faceImg, 
					options,
					displayListenter);
			
			view.setTag(viewHolder);
			return view;
		}
	}

	class ItemOnClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			try {
				
				// Position 0 of the list is not a news item here, so news item n sits at position
				// n + 1.
				NewsPub news = newsList.get(position - 1);
				
				NewsPubExt mNewsPubExt = news.getNewsPubExt();
				Intent inent = null;
				// Infotype 2 opens the subject page with title, summary and face image; otherwise
				// type 3 or 6 opens the voice page, 1 the image page, anything else the news
				// detail page.
				if (mNewsPubExt.getInfotype() == 2) {
					inent = new Intent(getActivity(), SubjectDetail4ListView.class);// 进入专题详细页
					inent.putExtra("title", news.getTitle());
					inent.putExtra("summary", news.getDigest());
					inent.putExtra("faceImage", 
							news.getNewsPubExt().getFaceimgpath() + PublicValue.IMG_SIZE_M + news.getNewsPubExt().getFaceimgname());
					
				} else {					
					if (mNewsPubExt.getType() == 3 
							|| mNewsPubExt.getType() == 6) {
						inent = new Intent(getActivity(), VoiceNewsDetailActivity.class);
					} else if (mNewsPubExt.getType() == 1) {
						inent = new Intent(getActivity(), ImgNewsDetailActivity.class);
					} else if  (mNewsPubExt.getType() == 2) {
						inent = new Intent(getActivity(), NewsDetailActivity.class);
					} else {
						inent = new Intent(getActivity(), NewsDetailActivity.class);// 进入新闻详细页
					}
				}
				// Every branch passes the news id; exceptions are swallowed, so a bad position
				// just does nothing.
				inent.putExtra("newsId", news.getId());				
				startActivity(inent);
				
			} catch (Exception e) {
			}
		}

	}

	@Override
	public void onImageButtonClick() {
		
	}

}
