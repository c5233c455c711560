/*
 * Shows a pull-to-refresh, paged list of news items for one category id, first filling it from a
 * JSON copy kept in shared preferences and then fetching fresh pages from NewsServer. setCategory
 * or the saved instance state supplies cid, and onActivityCreated wires the XListView, adapter and
 * click listener before onStart runs the one-time cache load and refresh. Refresh and load-more
 * both start a LoadDataTask that fetches into the shared temp field off the UI thread. Its
 * onPostExecute merges that result into newsList, rewrites the cache after a first-page load, and
 * moves startid to the last item's id for the next page.
 */
package com.garlevel.zslj.Fragment.imageItem;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.garlevel.UI.CategoryButton;
import com.garlevel.UI.MyToast;
import com.garlevel.UI.XListView;
import com.garlevel.adapter.ImgNewsListAdapter;
import com.garlevel.domain.Member;
import com.garlevel.domain.NewsPub;
import com.garlevel.hljrb.jb.R;
import com.garlevel.server.NewsServer;
import com.garlevel.tools.PublicValue;
import com.garlevel.tools.SharedPreferencesTools;
import com.garlevel.tools.Tools;
import com.garlevel.zslj.detail.ImgNewsDetailActivity;
import com.garlevel.zslj.proxy.ADImageButtonProxy;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

//图说新闻默认加载页面
@SuppressLint("HandlerLeak")
public class ImageFragmentItem extends Fragment implements XListView.IXListViewListener, ADImageButtonProxy 
{
	XListView listView;
	Handler handler = null;
	List<NewsPub> newsList = new ArrayList<NewsPub>();
	/**
	 * Paging cursor sent to the server: -1 asks for the first page, and after each successful load
	 * it becomes the id of the last item in newsList.
	 */
	int startid = -1;
	final int count = 10;												//加载数
	final int stype = 1;												//获取数据类型
	ProgressDialog dialog = null;										// 新数据加载对话框
	ImgNewsListAdapter adapter = null;									// 新闻列表适配器
	/**
	 * Time of the previous refresh in milliseconds, used to build the refresh-time text on the
	 * list.
	 */
	long fulshTime = 0;
	Member umMember;
	/**
	 * Cleared after the first onStart, so the cache load and initial refresh happen once per
	 * instance rather than each time the fragment starts again.
	 */
	boolean isFrist = true;

	int index;
	int sType;
	int cid = 0;
	String cname = null;

	LinearLayout categoryButtonLayout;									// 分类按钮栏
	CategoryButton currentButton;										// 当前分类按钮

	List<NewsPub> temp = null;											// 加载结果临时列表

	public void setCategory(int cid , int sType , int index ,
	        String cname)
	{
		this.cid = cid;
		this.sType = sType;
		this.index = index;
		this.cname = cname;
	}

	@Override
	public View onCreateView(LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState)
	{
		System.out.println("onCreateView");
		// Restores the category set through setCategory when the fragment is recreated, using the
		// keys written in onSaveInstanceState.
		if (savedInstanceState != null)
		{
			cid = savedInstanceState.getInt("cid");
			sType = savedInstanceState.getInt("sType");
			index = savedInstanceState.getInt("index");
			cname = savedInstanceState.getString("cname");
		}
		umMember = Tools.getUserInfo(getActivity());
		return inflater.inflate(R.layout.img_news_tab , container , false);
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
		View v = getView();
		categoryButtonLayout = (LinearLayout) v.findViewById(R.id.categoryButtonLayout);
		listView = (XListView) v.findViewById(R.id.newsListView);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		// The adapter wraps this same newsList, so rows change only when the list is modified and
		// notifyDataSetChanged is called.
		adapter = new ImgNewsListAdapter(getActivity() , newsList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemOnClickListener());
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
	public void onStart()
	{
		super.onStart();
		if (isFrist)
		{
			// Cached rows appear first, and fulshTime is set to now so the first refresh measures
			// its interval from this moment instead of from 0.
			getCacheData();
			fulshTime = new Date().getTime();
			onRefresh();
			isFrist = false;
		}
	}

	@Override
	public void onImageButtonClick()
	{
	}

	@Override
	public void onRefresh()
	{
		long currentTime = new Date().getTime();
		String divStr = Tools.getTimeInterval(fulshTime , currentTime);
		listView.setRefreshTime(divStr);
		fulshTime = currentTime;
		// Resetting the cursor makes the task fetch the first page, and makes onPostExecute
		// replace the list and rewrite the cache.
		startid = -1;
		new LoadDataTask().execute(100);
	}

	@Override
	public void onLoadMore()
	{
		// startid is left where the last successful load put it, so this request continues from
		// the current last item.
		new LoadDataTask().execute(100);
	}

	/**
	 * 异步加载表的数据，刷新验证与加载更多
	 * 
	 * <p/>
	 *      return<br/>
	 *      <br/>
	 *      -1:有错误<br/>
	 *      0:已经没有可加载的数据<br/>
	 *      1：能获取到数据
	 **/
	private class LoadDataTask extends AsyncTask<Object , Integer , Integer>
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
					temp = server.getNewsList(cid , count , startid , 0 , PublicValue.HARDID ,
					        Tools.getVision(ImageFragmentItem.this.getActivity()));
				else
					temp = server.getNewsList(cid , count , startid , umMember.getId() ,
					        PublicValue.HARDID , Tools.getVision(ImageFragmentItem.this.getActivity()));

				// A null result maps to -1 and an empty list to 0; anything else maps to 1, and an
				// exception also yields -1.
				if (temp == null)
					ret = -1;
				else if (temp.size() <= 0)
					ret = 0;
				else
					ret = 1;
			}
			catch (Exception e)
			{
				ret = -1;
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
					case -1:
						MyToast.showToast(getActivity() , R.string.getDataFial , 3);
						break;
					case 0:
						MyToast.showToast(getActivity() , R.string.noMoreData , 3);
						break;
					case 1:
						// startid <= 0 marks a first-page load, so the existing rows, including
						// cached ones, are replaced instead of appended to.
						if (startid <= 0)
						{
							newsList.clear();
							adapter.notifyDataSetChanged();
						}
						newsList.addAll(temp);
						adapter.notifyDataSetChanged();
						temp.clear();
						// 缓存数据
						Gson g = new Gson();
						// Only first-page results are cached; with cid 5 the JSON array is stored
						// under key cate_5, which getCacheData reads back.
						if (startid <= 0)
						{
							String jstr = g.toJson(newsList);
							SharedPreferencesTools.setValue(getActivity() , cate + cid , jstr ,
							        "cacheData");
						}
						// If the final row has id 812, the next load-more sends 812 as startid.
						startid = newsList.get(newsList.size() - 1).getId();
						break;
					default:
						break;
				}
				// Reached for every result code unless an exception occurs first, so the pull
				// indicators stop and the list is re-enabled after errors and empty pages too.
				stopLoad();
				listView.setEnabled(true);
			}
			catch (Exception e)
			{
				;
			}
		}
	}

	public void stopLoad()
	{
		listView.stopLoadMore();
		listView.stopRefresh();
	}

	// 表格加载点击事件
	class ItemOnClickListener implements AdapterView.OnItemClickListener
	{

		@Override
		public void onItemClick(AdapterView<?> parent , View view , int position , long id)
		{
			try
			{
				// Row positions are one ahead of newsList indexes: position 1 opens
				// newsList.get(0).
				NewsPub news = newsList.get(position - 1);
				Intent intent = new Intent(getActivity() , ImgNewsDetailActivity.class);
				intent.putExtra("newsId" , news.getId());
				startActivity(intent);
			}
			catch (Exception e)
			{
				;
			}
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
					// null results are skipped, and items are appended to whatever newsList
					// already holds.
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
