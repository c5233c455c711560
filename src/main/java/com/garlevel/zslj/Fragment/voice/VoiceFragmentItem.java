/*
 * Shows a pull-to-refresh, page-by-page list of audio news with a date header row on top, plus a
 * draggable floating button that turns continuous playback on and off. onStart runs the first
 * onRefresh, and both refresh and load-more start a LoadDataTask that fetches one page from
 * NewsServer into the shared field temp. onPostExecute then merges temp into newsList, which
 * MyAdapter shows with a one-row offset for the header. Tapping a row's play icon sends a
 * broadcast, while tapping its title opens VoiceNewsDetailActivity. The header row opens that
 * activity with no news.
 */
package com.garlevel.zslj.Fragment.voice;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.garlevel.UI.CategoryButton;
import com.garlevel.UI.MyToast;
import com.garlevel.UI.XListView;
import com.garlevel.domain.Member;
import com.garlevel.domain.NewsPub;
import com.garlevel.hljrb.jb.R;
import com.garlevel.server.NewsServer;
import com.garlevel.tools.PublicValue;
import com.garlevel.tools.Tools;
import com.garlevel.zslj.detail.VoiceNewsDetailActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class VoiceFragmentItem extends Fragment implements XListView.IXListViewListener{
	Handler handler = null;
	XListView listview_voice;
	/**
	 * Backs the adapter; adapter position p maps to index p - 1 here, because position 0 is the
	 * date header.
	 */
	List<NewsPub> newsList = new ArrayList<NewsPub>();
	LayoutInflater layoutInflater;
	/**
	 * Two row layouts: FIRST_TYPE for the header at position 0 and OTHERS_TYPE for every news row.
	 */
	private final int TYPE_COUNT = 2;
	private final int FIRST_TYPE = 0;
	private final int OTHERS_TYPE = 1;
	MyAdapter mAdapter = null;
	/**
	 * Paging cursor: -1 requests the first page; after each successful load it holds the id of the
	 * last loaded item.
	 */
	int startid = -1;
	CategoryButton currentButton;
	/****
	 * 分类
	 * 			 */
	int cid ;
	/**
	 * 新闻类型
	 */
	int sType;
	/**
	 * 索引
	 */
	int index;
	/**
	 * 一次请求N条新闻
	 */
	final int count = 10;
	
	/**
	 * 列表查询方式
	 */
	final int stype = 6;
	
	ProgressDialog dialog=null;
	 private int currentType;  
	/**
	 * 备注
	 */
	String cname;
	/**
	 * 初始化view 参数
	 * @param cid
	 * @param sType
	 * @param index
	 * @param cname
	 */
	
	public void setCategory(int cid,int sType, int index,String cname){
		// cid is sent as the category in every getNewsList request, so set it before the fragment
		// starts loading.
		this.cid = cid;
		this.sType = sType;
		this.index = index;
		this.cname = cname;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		System.out.println("onCreateView");
		return inflater.inflate(R.layout.fragment_voice, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		View v = getView();
	     layoutInflater = LayoutInflater.from(getActivity().getApplicationContext());
	    listview_voice = (XListView) v.findViewById(R.id.listview_voice);
	    imagebutton = (ImageButton) v.findViewById(R.id.voice_continuous);
	    // Read once here; a null member makes LoadDataTask send user id 0.
	    umMember = Tools.getUserInfo(getActivity());
		listview_voice.setPullLoadEnable(true);
		listview_voice.setXListViewListener(this);			
		mAdapter = new MyAdapter();
		listview_voice.setAdapter(mAdapter);
		 DisplayMetrics dm = getResources().getDisplayMetrics();  
		 final int screenWidth = dm.widthPixels;  
		 // The bottom drag bound sits 50 pixels above the screen's pixel height.
		 final int screenHeight = dm.heightPixels-50;  
	        imagebutton.setOnTouchListener(new View.OnTouchListener() {  
	            int lastX;  
	            int lastY;  
	            // dx and dy hold only the most recent move's delta, reset on ACTION_DOWN, and
	            // ACTION_UP reads them to tell a tap from a drag.
	            int dx=0,dy = 0;
				@SuppressLint("ClickableViewAccessibility") @Override  
	            public boolean onTouch(View v, MotionEvent event) {  
	            	int ea = event.getAction();  
	                    switch(ea) {  
	                    case MotionEvent.ACTION_DOWN:  
	                    	//保存触摸时坐标  
	                        lastX = (int) event.getRawX();  
	                        lastY = (int) event.getRawY();  
	                        // On down this stores the start time; ACTION_UP turns it into the
	                        // press duration.
	                        mTouchDur = System.currentTimeMillis();
	                        dx = dy = 0;
	                        break;  
	                    case MotionEvent.ACTION_MOVE:
	                    	dx = (int) event.getRawX()- lastX;  
	                        dy = (int) event.getRawY()- lastY;  
	                    	//得到x轴偏移
	                    	int left = v.getLeft()+ dx;  
	                    	//得到y轴偏移
	                    	int top = v.getTop()+ dy;  
	                    	int right = v.getRight() + dx;
	                    	int bottom = v.getBottom() + dy;
	                    	// Clamping keeps the button's size. For example, with screenWidth 1080
	                    	// and width 100, a right of 1110 becomes 1080 and left becomes 980.
	                    	if(left < 0){
	                    		left = 0;
	                    		right = left + v.getWidth();
	                    	}
	                    	if(right > screenWidth){
	                    		right = screenWidth;
	                    		left = right - v.getWidth();
	                    	}
	                    	if(top < 0){
	                    		top = 0;
	                    		bottom = top + v.getHeight();
	                    	}
	                    	if(bottom > screenHeight){
                    			bottom = screenHeight;
	                    		top = bottom - v.getHeight();
	                    	}
	                    	//设置ImageView新的位置
	                        v.layout(left, top, right, bottom ); 
	                        
	                        //再次保存上次坐标的位置
	                        lastX = (int) event.getRawX();  
	                        lastY = (int) event.getRawY();  
	                        break;
	                   case MotionEvent.ACTION_UP:
	                	   mTouchDur = System.currentTimeMillis() - mTouchDur;
	                	   // A tap is a press shorter than 100 ms, or one whose last move had zero
	                	   // delta, so a slow drag that ends still also counts.
	                	   if ((mTouchDur < MAX_MILLI_TREAT_AS_CLICK) || ((dx == 0) && (dy == 0))) {
	                		   // PLAYCONTINUOUS is a static flag in PublicValue, so the toggle
	                		   // affects every reader of it app-wide.
	                		   if(PublicValue.PLAYCONTINUOUS){
	                			   Toast.makeText(getActivity(), "取消连续播放", Toast.LENGTH_SHORT).show();
	                			   PublicValue.PLAYCONTINUOUS = false;
	                		   }else{
	                			   Toast.makeText(getActivity(), "连续播放", Toast.LENGTH_SHORT).show();
	                			   PublicValue.PLAYCONTINUOUS = true;
	                		   }
	                	   }
	                       break; 
	                    }
	                    // Returning false leaves the event unconsumed, so the button's own touch
	                    // handling still runs.
	                    return false;
	            }  
	        });  
	}

	@Override
	public void onStart() {
		super.onStart();
		// Only the first start loads automatically; later starts keep the list already shown.
		if(isFrist){
			// Setting this to now makes the first refresh label show an interval of about zero.
			fulshTime = new Date().getTime();
			onRefresh();
			isFrist = false;
		}
	}
	
	long fulshTime = 0;
	boolean isFrist = true;
	/**
	 * 刷新数据
	 */
	@Override
	public void onRefresh() {
		long currentTime = new Date().getTime();
		// The header shows the time since the previous refresh, then fulshTime moves to now.
		String divStr = Tools.getTimeInterval(fulshTime, currentTime);
		listview_voice.setRefreshTime(divStr);
		fulshTime = currentTime;
		// Resetting the cursor makes onPostExecute replace the list instead of appending to it.
		startid = -1;
		new LoadDataTask().execute(100);
			
		
		
	}
	
	/**
	 * 加载数据
	 */
	@Override
	public void onLoadMore() {

		// startid is kept, so the request continues after the last loaded item's id.
		new LoadDataTask().execute(100);
			
	}

	/**
	 * doInBackground returns -1 on a null result or an exception, 0 on an empty page and 1 when
	 * temp holds items; onPostExecute acts on that code on the UI thread.
	 */
	private class LoadDataTask extends AsyncTask<Object, Integer, Integer>{
		@Override
		protected void onPreExecute() {
			// The list stays disabled until onPostExecute runs, blocking taps while the data
			// changes.
			listview_voice.setEnabled(false);
		};
		@Override
		protected Integer doInBackground(Object... arg0) {
			try {
				NewsServer server = new NewsServer();
				if(umMember == null || umMember.equals("")){
					// Asks for count (10) items after startid in category cid, with the device id
					// and app version.
					temp = server.getNewsList(cid, count, startid, 0, PublicValue.HARDID, Tools.getVision(getActivity()));
				}else{
					temp = server.getNewsList(cid, count, startid, umMember.getId(), PublicValue.HARDID, Tools.getVision(getActivity()));
				}
				if (temp == null) {
					return -1;
				} else if (temp.size() <= 0) {
					return 0;
				} else {
					return 1;
				}
			} catch (Exception err) {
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
					// A cursor of -1 or 0 means a refresh, so the old rows are dropped before the
					// new page is added.
					if (startid <= 0) {
						newsList.clear();
						mAdapter.notifyDataSetChanged();
					}
					newsList.addAll(temp);
					mAdapter.notifyDataSetChanged();
					// Items were already copied into newsList, so clearing temp does not affect
					// the shown rows.
					temp.clear();
					// The next load-more continues from this id.
					startid = newsList.get(newsList.size() - 1).getId();
					break;
				}
				// Both the refresh and the load-more indicators stop whatever the result was.
				stopLoad();
				listview_voice.setEnabled(true);
			} catch (Exception e) {
			}
		}
	}
	
	public void stopLoad() {
		listview_voice.stopLoadMore();
		listview_voice.stopRefresh();
	}
	
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// One extra row for the header, so an empty list still shows the date.
			return newsList == null ? 0 : newsList.size()+1;
		}

		@Override
		public Object getItem(int position) {
		    // The header position has no item and gives null.
		    return newsList == null ? null : position > 0 ? newsList.get(position - 1) : null;
		}

		@Override
		public long getItemId(int position) {
			return (long)position;
		}
		
		@Override
		public int getViewTypeCount() {
			return TYPE_COUNT;
		}

		@Override
		public int getItemViewType(int position) {
			return (position == 0) ? FIRST_TYPE : OTHERS_TYPE;
		}

		@SuppressLint("InflateParams") @Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View v; 
			currentType = getItemViewType(position);
			if (currentType == FIRST_TYPE) {
				v = convertView;
				FirstHolder holder;
				if (v == null) {
					// Inflated without a parent, so the row layout's root layout params are not
					// applied.
					v = layoutInflater.inflate(R.layout.fragment_voice_firstitem,null);
					holder = new FirstHolder();
					holder.data_text = (TextView) v.findViewById(R.id.voice_tv);
					v.setTag(holder);
					}else {
					holder = (FirstHolder) v.getTag();
					}
				// The date text is rebuilt on every bind, so the header tracks the current day.
				holder.data_text.setText(StringData());
				// The header opens the detail screen with an empty news string, id -1 and the
				// title from the last row tap, or null if no row was tapped.
				v.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(),VoiceNewsDetailActivity.class);
						intent.putExtra("news","");
						intent.putExtra("title",title);
						intent.putExtra("newsId",-1);
						startActivity(intent);
					}
				});
			}else {
				v = convertView;
				NewsPub news = newsList.get(position - 1);
				Holder holder;
				if (v == null) {
					v = layoutInflater.inflate(R.layout.listview_voice_item,null);
					holder = new Holder();
					holder.voice_title = (TextView) v.findViewById(R.id.voice_text);
					holder.voice_view = v.findViewById(R.id.voice_view);
					holder.voice_time_text = (TextView) v.findViewById(R.id.voice_timer_text);
					holder.voice_img_play = (ImageView) v.findViewById(R.id.voice_img_play);
					v.setTag(holder);
				} else {
					holder = (Holder) v.getTag();
				}
				holder.voice_title.setText(news.getShorttitle());
				// Only the first audio entry is shown, so each row needs at least one entry in
				// getListaudio.
				holder.voice_time_text.setText(news.getListaudio().get(0).getPlaytime());
				// The icon is reset on every bind because recycled views may carry state from
				// another row.
				holder.voice_img_play.setBackgroundResource(R.drawable.listen_list_play);
				// The play button sends a broadcast with action "com.garlevel.hljrb.jb" carrying the
				// audio path, title and id, instead of opening a screen.
				holder.voice_img_play.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The item is looked up again at click time from the captured position.
						NewsPub news = newsList.get(position - 1);
						String path = news.getListaudio().get(0).getFilePath()+"/"
								+news.getListaudio().get(0).getFileName();
				    	title = news.getTitle();
						Intent intent = new Intent();
						intent.setAction("com.garlevel.hljrb.jb");
						intent.putExtra("path", path);
						intent.putExtra("title",title);
						intent.putExtra("newsId",news.getId());
						getActivity().sendBroadcast(intent);
					}
				});
				// A title tap sends the whole NewsPub as Gson JSON under "news", along with its
				// title and id.
				holder.voice_title.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						NewsPub news = newsList.get(position - 1);
						String path = news.getListaudio().get(0).getFilePath()+"/"
								+news.getListaudio().get(0).getFileName();
				    	title = news.getTitle();
				    	Intent intent = new Intent(getActivity(),VoiceNewsDetailActivity.class);
				    	Gson gson = new Gson();
				    	String newsStr = gson.toJson(news);
				    	Tools.log(newsStr);
						intent.putExtra("news",newsStr);
						intent.putExtra("title",title);
						intent.putExtra("newsId",news.getId());
						startActivity(intent);
					}
				});
			}
			return v;
		}

	}

	/**
	 * Caches a news row's views so recycled rows skip repeated findViewById calls.
	 */
	class Holder {
		TextView voice_title;
		TextView voice_time_text;
		ImageView voice_img_play;
		View voice_view;
	}

	class FirstHolder {
		TextView data_text;
	}

	Member umMember;
	/**
	 * Written by doInBackground and read in onPostExecute, which AsyncTask runs after it on the UI
	 * thread.
	 */
	List<NewsPub> temp = null;
	ImageButton imagebutton;
	/**
	 * Presses shorter than this count as taps on the floating button.
	 */
	private static final long MAX_MILLI_TREAT_AS_CLICK = 100;
	long mTouchDur;
	/**
	 * Holds the last title set by a row tap, which the header click reuses.
	 */
	String title;
	/**
	 * Builds the header text as "year.month.day   星期X" in GMT+8 with no zero padding. Month gets
	 * +1 because Calendar.MONTH counts from 0, and DAY_OF_WEEK 1 (Sunday) maps to 日, 2 to 一 and so
	 * on up to 7.
	 */
	public static String StringData() { 
	    Calendar c = Calendar.getInstance(); 
	    c.setTimeZone(TimeZone.getTimeZone("GMT+8:00")); 
	    mYear = String.valueOf(c.get(Calendar.YEAR)); 
	    mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);
	    mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH)); 
	    mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK)); 
	    if ("1".equals(mWay)) { 
	        mWay = "日"; 
	    } else if ("2".equals(mWay)) { 
	        mWay = "一"; 
	    } else if ("3".equals(mWay)) { 
	        mWay = "二"; 
	    } else if ("4".equals(mWay)) { 
	        mWay = "三"; 
	    } else if ("5".equals(mWay)) { 
	        mWay = "四"; 
	    } else if ("6".equals(mWay)) { 
	        mWay = "五"; 
	    } else if ("7".equals(mWay)) { 
	        mWay = "六";
	    } 
	    return mYear + "." + mMonth +"."+ mDay + "   " + "星期" + mWay; 
	} 
	/**
	 * These static fields are scratch values that StringData overwrites on each call.
	 */
	static String mYear; 
	static String mMonth; 
	static String mDay; 
	static String mWay;
}
