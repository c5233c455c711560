package com.garlevel.zslj.Fragment.indexItem;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.garlevel.UI.MyToast;
import com.garlevel.UI.XListView;
import com.garlevel.activity.LiveDetileActivity;
import com.garlevel.activity.LivevideoActivity;
import com.garlevel.activity.LivewebviewDetilsActivity;
import com.garlevel.adapter.LiveNewsListAdapter;
import com.garlevel.domain.Live;
import com.garlevel.hljrb.jb.R;
import com.garlevel.server.NewsServer;
import com.garlevel.tools.Time;
import com.garlevel.tools.Tools;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LivecolumnFragmentItem extends Fragment implements XListView.IXListViewListener
{
	int page = 1;
	XListView listView;
	LiveNewsListAdapter adapter;
	List<Live> newsList = new ArrayList<Live>();
	int cid;
	int sType;
	int index = 0;
	String cname;
	boolean isFrist = true;
	private long flushTime = 0;
	LoadDateTask task;
	List<Live> tempList = null;

	public void setCategory(int cid , int sType , int index , String cname)
	{
		this.cid = cid;
		this.sType = sType;
		this.index = index;
		this.cname = cname;
	}

	@Override
	public View onCreateView(LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState)
	{
		if (savedInstanceState != null)
		{
			cid = savedInstanceState.getInt("cid");
			sType = savedInstanceState.getInt("sType");
			index = savedInstanceState.getInt("index");
			cname = savedInstanceState.getString("cname");
		}
		adapter = new LiveNewsListAdapter(getActivity() , newsList);
		View v = inflater.inflate(R.layout.news_fragment_listview2 , container , false);
		listView = (XListView) v.findViewById(R.id.live_listView);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new ListItemClick());
		listView.setAdapter(adapter);
		return v;
	}

	@Override
	public void onStart()
	{
		super.onStart();
		if (isFrist)
		{
			flushTime = new Date().getTime();
			onRefresh();
			isFrist = false;
		}
	}

	@Override
	public void onRefresh()
	{
		page = 1;
		long tempTime = new Date().getTime();
		listView.setRefreshTime(Tools.getTimeInterval(flushTime , tempTime));
		flushTime = tempTime;
		task = new LoadDateTask();
		task.execute();
	}

	@Override
	public void onLoadMore()
	{
		if (newsList != null && newsList.size() > 0)
		{
			page++;
		}
		task = new LoadDateTask();
		task.execute();
	}

	public void stopLoadOrRefresh()
	{
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putInt("cid" , cid);
		outState.putInt("sType" , sType);
		outState.putInt("index" , index);
		outState.putString("cname" , cname);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (task != null && !task.isCancelled())
			task.cancel(true);
	}

	class ListItemClick implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent , View view , int position , long id)
		{
			Live news = newsList.get(position - 1);
			Intent intent = new Intent();
			intent.putExtra("title" , news.getTitle());
			intent.putExtra("liveid" , news.getId());
			intent.putExtra("image_url" , news.getLogoUrl());
			intent.putExtra("logourl" , news.getLogoUrl());
			intent.putExtra("createtime" , Time.strToDate(news.getCreateTime()));
			intent.putExtra("description" , news.getDescription());
			if (news.getType() == 1 && !TextUtils.isEmpty(news.getUrl()))
			{
				intent.putExtra("webviewurl" , news.getUrl());
				intent.setClass(getActivity() , LivewebviewDetilsActivity.class);
			}
			else if (news.getType() == 2)
			{
				intent.putExtra("webviewurl" , news.getUrl());
				intent.setClass(getActivity() , LivevideoActivity.class);
			}
			else
			{
				intent.setClass(getActivity() , LiveDetileActivity.class);
			}
			startActivity(intent);
		}
	}

	private class LoadDateTask extends AsyncTask<Object , Integer , Integer>
	{
		@Override
		protected void onPreExecute()
		{
			listView.setEnabled(false);
		}

		@Override
		protected Integer doInBackground(Object... params)
		{
			int ret = -1;
			try
			{
				tempList = new NewsServer().getNewLivenewsList(page , 10);
				if (tempList == null)
					ret = -1;
				else if (tempList.size() <= 0)
					ret = 0;
				else
					ret = 1;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return ret;
		}

		@Override
		protected void onPostExecute(Integer result)
		{
			switch (result)
			{
				case 1:
					if (page == 1)
						newsList.clear();
					newsList.addAll(tempList);
					adapter.notifyDataSetChanged();
					tempList = null;
					break;
				case 0:
					MyToast.showToast(getActivity() , R.string.noMoreData , 3);
					break;
			}
			stopLoadOrRefresh();
			listView.setEnabled(true);
		}

		@Override
		protected void onCancelled()
		{
			stopLoadOrRefresh();
			listView.setEnabled(true);
		}
	}
}
