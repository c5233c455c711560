/*
 * Shows a paged, pull-to-refresh news list for one category id, seeding it from a JSON cache in
 * shared preferences and then refreshing from NewsServer. onCreateView builds the XListView and
 * NewsListAdapter, and onStart performs the cache load and first refresh only once. Refresh resets
 * startid to -1, and load-more sets it to the last item's id. Either way a LoadDateTask fills
 * tempList in the background, and onPostExecute replaces or extends newsList, caching the list
 * again after a first-page load. Row clicks pick a detail activity from the item's info type and
 * type, and onDestroy cancels the latest task.
 */
package com.garlevel.zslj.Fragment.indexItem;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.garlevel.UI.MyToast;
import com.garlevel.UI.XListView;
import com.garlevel.adapter.NewsListAdapter;
import com.garlevel.domain.Image;
import com.garlevel.domain.Member;
import com.garlevel.domain.NewsPub;
import com.garlevel.hljrb.jb.R;
import com.garlevel.server.NewsServer;
import com.garlevel.tools.PublicValue;
import com.garlevel.tools.SharedPreferencesTools;
import com.garlevel.tools.Tools;
import com.garlevel.zslj.detail.ImgNewsDetailActivity;
import com.garlevel.zslj.detail.LuckDetailActivity;
import com.garlevel.zslj.detail.NewsDetailActivity;
import com.garlevel.zslj.detail.SubjectDetail4ListView;
import com.garlevel.zslj.detail.VoiceNewsDetailActivity;
import com.garlevel.zslj.proxy.ADImageButtonProxy;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressLint("HandlerLeak")
public class IndexFragmentItem extends Fragment implements XListView.IXListViewListener, ADImageButtonProxy
{
	XListView listView;
	NewsListAdapter adapter;
	List<NewsPub> newsList = new ArrayList<NewsPub>();
	/**
	 * Paging cursor: -1 asks for the first page; otherwise it holds the id of the last loaded
	 * item.
	 */
	int startid = -1;
	int sType;
	Dialog dialog = null; // 新数据加载对话框
	Thread loadDataThread; // 加载数据线程
	LoadDateTask task;
	Handler handler = null;
	Member umMember;
	boolean isFrist = true; // 如果是第一次运行，需要加载页面数据
	List<Image> runImages;
	NewsPub runImageNews;
	int index = 0;
	int cid = 0;
	String cname = null;
	boolean isLoading = false;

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
		// Restores the category set through setCategory after recreation, using the keys written
		// in onSaveInstanceState.
		if (savedInstanceState != null)
		{
			cid = savedInstanceState.getInt("cid");
			sType = savedInstanceState.getInt("sType");
			index = savedInstanceState.getInt("index");
			cname = savedInstanceState.getString("cname");
		}
		// The adapter wraps newsList itself and also receives this fragment; rows update only
		// after newsList changes and notifyDataSetChanged is called.
		adapter = new NewsListAdapter(getActivity() , newsList , IndexFragmentItem.this);
		View v = inflater.inflate(R.layout.news_fragment_listview , container , false);
		listView = (XListView) v.findViewById(R.id.listView);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(IndexFragmentItem.this);
		listView.setOnItemClickListener(new ListItemClick());
		listView.setAdapter(adapter);
		umMember = Tools.getUserInfo(getActivity()); // 获取用户信息
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		if (savedInstanceState != null)
		{
			cid = savedInstanceState.getInt("cid");
			sType = savedInstanceState.getInt("sType");
			index = savedInstanceState.getInt("index");
			cname = savedInstanceState.getString("cname");
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();
		if (isFrist)
		{
			// Cached rows are shown first, and flushTime is set to now so the first refresh
			// interval is measured from this moment instead of from 0.
			getCacheData();
			flushTime = new Date().getTime();
			onRefresh();
			isFrist = false;
		}
	}

	@Override
	public void onRefresh()
	{
		// A cursor of -1 makes onPostExecute replace the list and rewrite the cache.
		startid = -1;
		long tempTime = new Date().getTime();
		String notice = Tools.getTimeInterval(flushTime , tempTime);
		listView.setRefreshTime(notice);
		flushTime = tempTime;
		// A new task is created for every request because an AsyncTask runs only once; task keeps
		// the latest one so onDestroy can cancel it.
		task = new LoadDateTask();
		task.execute();
	}

	@Override
	public void onLoadMore()
	{
		// With an empty list the cursor stays as it was, which is -1 before any data has loaded.
		if (newsList != null && newsList.size() > 0)
		{
			startid = newsList.get(newsList.size() - 1).getId();
		}
		task = new LoadDateTask();
		task.execute();
	}

	@Override
	public void onImageButtonClick()
	{

	}

	public void stopLoadOrRefresh()
	{
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	private long flushTime = 0;

	// 表格加载点击事件
	class ListItemClick implements AdapterView.OnItemClickListener
	{

		@Override
		public void onItemClick(AdapterView<?> parent , View view , int position , long id)
		{
			// Row positions are one ahead of newsList indexes: position 1 opens newsList.get(0).
			NewsPub news = newsList.get(position - 1);
			Intent intent = null;
			// Info type 2 opens the subject view with the digest and a face-image path formed by
			// joining the image path, IMG_SIZE_M and the image name in that order.
			if (news.getNewsPubExt().getInfotype() == 2)
			{
				intent = new Intent(getActivity() , SubjectDetail4ListView.class);
				intent.putExtra("summary" , news.getDigest());
				intent.putExtra(
				        "faceImage" ,
				        news.getNewsPubExt().getFaceimgpath() + PublicValue.IMG_SIZE_M
				                + news.getNewsPubExt().getFaceimgname());
			}
			else
			{
				// Otherwise the type picks the screen: 0 and unlisted types open the text detail,
				// 1 the image detail, 3 and 6 the voice detail, and 10 the luck detail.
				switch (news.getNewsPubExt().getType())
				{
					case 0:
						intent = new Intent(getActivity() , NewsDetailActivity.class);
						break;
					case 1:
						intent = new Intent(getActivity() , ImgNewsDetailActivity.class);
						break;
					case 3:
						intent = new Intent(getActivity() , VoiceNewsDetailActivity.class);
						break;
					case 6:
						intent = new Intent(getActivity() , VoiceNewsDetailActivity.class);
						break;
					case 10:
						intent = new Intent(getActivity() , LuckDetailActivity.class);
						break;
					default:
						intent = new Intent(getActivity() , NewsDetailActivity.class);
						break;
				}
			}
			// Every branch above assigns an intent, so newsId and title are attached on each
			// click.
			if (intent != null)
			{
				intent.putExtra("newsId" , news.getId());
				intent.putExtra("title" , news.getShorttitle());
				startActivity(intent);
			}
		}
	}

	// 加载结果临时列表
	List<NewsPub> tempList = null;

	/**
	 * 异步加载表的数据，刷新验证与加载更多
	 * 
	 * <br/>
	 *      <br/>
	 *      return <br/>
	 *      -1:有错误<br/>
	 *      0:已经没有可加载的数据<br/>
	 *      1：能获取到数据
	 **/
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
				NewsServer server = new NewsServer();
				// A request without a member sends member id 0; otherwise the member's id is sent.
				if (umMember == null || umMember.equals(""))
					tempList = server.getNewsList(cid , 10 , startid , 0 , PublicValue.HARDID ,
					        Tools.getVision(getActivity()));
				else
					tempList = server.getNewsList(cid , 10 , startid , umMember.getId() ,
					        PublicValue.HARDID , Tools.getVision(getActivity()));
				// A null result gives -1 and an empty list 0; anything else gives 1, and an
				// exception leaves ret at -1.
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
			try
			{
				switch (result)
				{
					// A result of -1 falls to default, so no toast is shown; the indicators still
					// stop and the list is re-enabled.
					case 0:
						MyToast.showToast(getActivity() , R.string.noMoreData , 3);
						break;
					case 1:
						// startid <= 0 marks a first-page load, so earlier rows, including cached
						// ones, are replaced.
						if (startid <= 0)
						{
							newsList.clear();
							adapter.notifyDataSetChanged();
						}
						newsList.addAll(tempList);
						adapter.notifyDataSetChanged();
						tempList.clear();
						// tempList is emptied and dropped once its items have been copied into
						// newsList.
						tempList = null;
						// 缓存数据
						Gson g = new Gson();
						// Only first-page results are cached; with cid 5 the JSON goes under key
						// cate_5 for getCacheData to read.
						if (startid <= 0)
						{
							String jstr = g.toJson(newsList);
							SharedPreferencesTools.setValue(getActivity() , cate + cid , jstr ,
							        "cacheData");
						}
						// If the last row has id 812, the next request sends 812 as startid;
						// onLoadMore sets the same value again from the list.
						startid = newsList.get(newsList.size() - 1).getId();
						break;
					default:
						break;
				}
				stopLoadOrRefresh();
				listView.setEnabled(true);
			}
			catch (Exception e)
			{
				;
			}
		}

		/**
		 * Runs instead of onPostExecute after a cancel, so the indicators and the list's enabled
		 * state are restored here.
		 */
		@Override
		protected void onCancelled()
		{
			stopLoadOrRefresh();
			listView.setEnabled(true);
		}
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
		try
		{
			// Nothing is done when no task exists or it is already cancelled; cancel(true) also
			// asks for the running background thread to be interrupted.
			if (task == null || task.isCancelled())
				return;
			task.cancel(true);
		}
		catch (Exception e)
		{
			Tools.debugLog(e.getMessage());
		}
	}

	/**
	 * 数据缓存
	 */
	final private String cate = "cate_";

	public void getCacheData()
	{
		// Reads the string written by onPostExecute under cate plus cid; nothing happens when it
		// is null or empty.
		String jStr = SharedPreferencesTools.getValue(getActivity() , cate + cid , "cacheData");
		if (jStr != null && !"".equals(jStr))
		{
			try
			{
				Gson g = new Gson();
				JSONArray json;
				json = new JSONArray(jStr);
				NewsPub news = null;
				for (int i = 0 ; i < json.length() ; i++)
				{
					// Each array element is read back as text and converted to a NewsPub by Gson;
					// null results are skipped, and items are appended to the current newsList.
					news = g.fromJson(json.getString(i) , NewsPub.class);
					if (news != null)
						newsList.add(news);
				}
				adapter.notifyDataSetChanged();
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
	}
}
