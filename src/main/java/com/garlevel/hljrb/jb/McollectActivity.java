/*
 * Shows locally stored favourite news in a paged XListView, opens a detail screen chosen by item
 * type on tap, and deletes an item after a confirmed long press. getData reads the next page from
 * SqlHelper into the shared list field and notifies the adapter, which draws from that same list.
 * Both click listeners also index into that list, so every add or remove must be followed by
 * notifyDataSetChanged. Pull-to-refresh is switched off, so only load-more brings in further
 * pages.
 */
package com.garlevel.hljrb.jb;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.newgen.widget.dialog.ArtAlertDialog;

import com.garlevel.UI.XListView;
import com.garlevel.base.BaseActivity;
import com.garlevel.domain.NewsPub;
import com.garlevel.tools.SqlHelper;
import com.garlevel.tools.Tools;
import com.garlevel.zslj.detail.ImgNewsDetailActivity;
import com.garlevel.zslj.detail.NewsDetailActivity;
import com.garlevel.zslj.detail.SubjectDetail4ListView;
import com.garlevel.zslj.detail.VoiceNewsDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class McollectActivity extends BaseActivity implements XListView.IXListViewListener{

	ImageView imageview_back;											//返回按钮
	XListView listView_collect;											//收藏 的ListView
	Adapter adapter;													//listview 收藏的Adapter
	LayoutInflater inflater;											//布局填充器
	/**
	 * Next page number to ask SqlHelper for. It starts at 1 and advances only after a non-null
	 * page, so a null result leaves it unchanged and the next load-more requests the same page
	 * again.
	 */
	int page=1;
	int pageSize=20;
	/**
	 * Shared store for the adapter and both listeners. Pages are appended in load order, and
	 * entries leave it only through the long-press delete.
	 */
	List<NewsPub> list = new ArrayList<NewsPub>();;			//存数据的集合	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mcollect);
		setNeedBackGesture(true);
		inflater=getLayoutInflater();
		adapter=new Adapter();
		listView_collect=(XListView)findViewById(R.id.listView_collect);
		listView_collect.setAdapter(adapter);
		listView_collect.setXListViewListener(McollectActivity.this);
		listView_collect.setPullLoadEnable(true);
		listView_collect.setPullRefreshEnable(false);			//关闭刷新
		listView_collect.setOnItemLongClickListener(new OnItemLongClick());
		listView_collect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Click positions run one ahead of list indices here (position 1 maps to
				// list.get(0)), while getView uses position unchanged.
				NewsPub news = list.get(position-1);
				int newsid = news.getId();
				int stype=news.getStype();
				Intent intent = new Intent();
				//判断类型做跳转   0  文章   1   图集   2  专题   其他 音频
				if(stype==0){											//文章类型
					intent.setClass(McollectActivity.this, NewsDetailActivity.class);
					intent.putExtra("newsId", newsid);
				}else if(stype==1){								//图集 
					intent.setClass(McollectActivity.this, ImgNewsDetailActivity.class);
					intent.putExtra("newsId", newsid);
				}else if(stype==2){								//专题
					intent.setClass(McollectActivity.this, SubjectDetail4ListView.class);
					intent.putExtra("newsId", newsid);
				}else{													//音频
					intent.setClass(McollectActivity.this, VoiceNewsDetailActivity.class);
					intent.putExtra("newsId", newsid);
				}
				startActivity(intent);
			}
		});
		imageview_back=(ImageView)findViewById(R.id.imageview_back);
		imageview_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();						//关闭 并销毁当前Activity
			}
		});
		getData();
	}
	
	//更新收藏信息
	private void getData() {
		// The list is disabled for the duration of the database read and re-enabled afterwards,
		// whether or not a page came back.
		listView_collect.setEnabled(false);
		SqlHelper dbHelper = new SqlHelper();
		List<NewsPub> newsList = dbHelper.getNewsList(this, page, pageSize);
		if (newsList != null) {
			list.addAll(newsList);
			// After the first non-null page, page goes from 1 to 2, so the next load-more asks for
			// the following block of pageSize rows.
			page++;
			adapter.notifyDataSetChanged();
		}
		listView_collect.setEnabled(true);
	}


	@Override
	public void onRefresh() {				//刷新方法
		
	}

	@Override
	public void onLoadMore() {
		// getData finishes its read before returning, so stopLoad ends XListView's load-more state
		// only once the new rows are already in the adapter.
		getData();
		stopLoad();
	}
	public void stopLoad(){
		listView_collect.stopLoadMore();
	}
	private class Adapter extends BaseAdapter{

		@Override
		public int getCount() {
			return list==null?0:list.size();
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			//对应的Holder
			Holder holder = null;
			//判断convertView是否存在  条件成立就不需要new View
			if (convertView == null) {
				holder = new Holder();
				//填充布局
				convertView=inflater.inflate(R.layout.collect_item, null);
				holder=new Holder();
				convertView=inflater.inflate(R.layout.collect_item, null);
				holder.degist=(TextView)convertView.findViewById(R.id.newsDigest);					//新闻摘要
				holder.title=(TextView)convertView.findViewById(R.id.newsTitle);						//标题
				
				//把Holder 绑定到ConvertView
				convertView.setTag(holder);
			}else {
				//取回holer
				holder = (Holder) convertView.getTag();
			}
			//取出集合中的数据
			NewsPub  news = list.get(position);
			//更新ui
			holder.degist.setText(news.getDigest());
			holder.title.setText(news.getTitle());
			return convertView;
		}
		//填充listview的类
		private class Holder{
			TextView degist,title;
		}
	}
	//长按点击事件
	private class OnItemLongClick implements AdapterView.OnItemLongClickListener{

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Same one-position offset as the click handler. The item is captured as final so the
			// dialog callback deletes exactly the item that was pressed.
			final NewsPub news = list.get(position-1);
			new ArtAlertDialog(McollectActivity.this, "您确定要删除本条收藏吗？", "确定", "取消", new ArtAlertDialog.OnArtClickListener() {
				@Override
				public void okButtonClick() {
					SqlHelper dbHelper = new SqlHelper();
					// The result of deleteNews is only logged. The item is removed from the
					// in-memory list whatever its value.
					int flag = dbHelper.deleteNews(news.getId(),
							McollectActivity.this);
					Tools.debugLog("flag : " + flag);
					list.remove(news);
					adapter.notifyDataSetChanged();
				}
				@Override
				public void cancelButtonClick() {
				}
			}).show();
			// Returning true consumes the long press.
			return true;
		}
		
	}
}
