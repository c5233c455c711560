/*
 * A support-library Fragment that shows one news category as a pull-to-refresh list of face
 * images. Cached items from SharedPreferences appear first, then NewsServer pages replace and
 * extend them. onStart loads the cache and starts a refresh once; LoadDataTask fetches a page of
 * up to count items after the startid cursor into temp, and onPostExecute merges it into newsList.
 * newsList is shared with FunNewsAdapter, and a tapped row opens a detail activity chosen by the
 * item's info type and type.
 */
package com.garlevel.zslj.Fragment.fun;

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
 * Implements IXListViewListener so the list's pull-down and pull-up gestures call onRefresh and
 * onLoadMore.
 */
@SuppressLint("HandlerLeak")
public class FunFragmentItem extends Fragment implements XListView.IXListViewListener, ADImageButtonProxy {

    LinearLayout categoryButtonLayout;
    CategoryButton currentButton;
    Handler handler = null;
    XListView listView;
    /**
     * Same list instance the adapter renders; each change is followed by
     * adapter.notifyDataSetChanged().
     */
    List<NewsPub> newsList = new ArrayList<NewsPub>();
    /**
     * Paging cursor: -1 asks for the first page, and after each successful load it holds the id of
     * the last item in newsList.
     */
    int startid = -1;
    final int count = 10;
    final int stype = 1;
    ProgressDialog dialog = null;
    FunNewsAdapter adapter = null;
    Member umMember;
    /**
     * Time in milliseconds of the previous refresh, used to build the "last refreshed" interval
     * label.
     */
    long fulshTime = 0;
    /**
     * Makes onStart load the cache and do the first refresh only once per instance, not on every
     * restart.
     */
    boolean isFrist = true;
    int cid = 0;
    String cname = null;
    int sType;
    int index;
    /**
     * Prefix of the SharedPreferences key, so cid 5 stores its cache under "cate_5" in
     * "cacheData".
     */
    private final String cate = "cate_";
    /**
     * Written by the background thread and read and cleared in onPostExecute on the UI thread.
     */
    List<NewsPub> temp = null;

    /**
     * Needs to run before onStart, which uses cid for the cache key and the request; the values
     * are also saved in onSaveInstanceState so a recreated fragment gets them back.
     */
    public void setCategory(int categoryId, int type, int index, String cname) {
        this.cid = categoryId;
        this.sType = type;
        this.index = index;
        this.cname = cname;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // On recreation the bundle written by onSaveInstanceState restores the category set
        // through setCategory.
        if (savedInstanceState != null) {
            cid = savedInstanceState.getInt("cid");
            sType = savedInstanceState.getInt("sType");
            index = savedInstanceState.getInt("index");
            cname = savedInstanceState.getString("cname");
        }
        // Read once per view creation; when null, requests send member id 0.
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
        View v = getView();
        categoryButtonLayout = (LinearLayout) v.findViewById(R.id.categoryButtonLayout);
        listView = (XListView) v.findViewById(R.id.newsListView);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        // The adapter keeps a reference to newsList rather than a copy.
        adapter = new FunNewsAdapter(newsList, getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemOnClickListener());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("cid", cid);
        outState.putInt("sType", sType);
        outState.putInt("index", index);
        outState.putString("cname", cname);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isFrist) {
            // Showing cached items first keeps the list from being empty while the first network
            // page loads.
            getCacheData();
            // Setting the time now makes the first refresh label show an interval near zero.
            fulshTime = new Date().getTime();
            onRefresh();
            isFrist = false;
        }
    }

    public void getCacheData() {
        String jStr = SharedPreferencesTools.getValue(getActivity(), cate + cid, "cacheData");
        // A missing or empty cache leaves the list as it is.
        if (jStr != null && !"".equals(jStr)) {
            try {
                Gson gson = new Gson();
                // The cache is a JSON array; each element is read as a string and parsed by Gson
                // into a NewsPub, and null results are skipped. A JSONException stops the loop but
                // keeps items already added.
                JSONArray json = new JSONArray(jStr);
                for (int i = 0; i < json.length(); i++) {
                    NewsPub news = gson.fromJson(json.getString(i), NewsPub.class);
                    if (news != null)
                        newsList.add(news);
                }
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRefresh() {
        long currentTime = new Date().getTime();
        // The label measures from the previous refresh, and only then is fulshTime moved to now.
        String divStr = Tools.getTimeInterval(fulshTime, currentTime);
        listView.setRefreshTime(divStr);
        fulshTime = currentTime;
        // Resetting the cursor makes onPostExecute replace the list and rewrite the cache.
        startid = -1;
        // The argument is never read by doInBackground.
        new LoadDataTask().execute(100);
    }

    @Override
    public void onLoadMore() {
        // Keeps startid, so the server returns the page after the last loaded item.
        new LoadDataTask().execute(100);
    }

    /**
     * Stops both indicators because the task does not record which gesture started it.
     */
    public void stopLoad() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    private class LoadDataTask extends AsyncTask<Object, Integer, Integer> {

        @Override
        protected void onPreExecute() {
            // Disabled while loading so rows can't be clicked while the list is being replaced.
            listView.setEnabled(false);
        }

        @Override
        protected Integer doInBackground(Object... arg0) {
            // Result codes: -1 for a null result or exception, 0 for an empty page, 1 when temp
            // holds items.
            Integer ret = -1;
            try {
                NewsServer server = new NewsServer();
                // A member's id is sent when one is present; otherwise the request uses 0.
                if (umMember != null && !umMember.equals(""))
                    temp = server.getNewsList(cid, count, startid, umMember.getId(), PublicValue.HARDID, Tools.getVision(getActivity()));
                else
                    temp = server.getNewsList(cid, count, startid, 0, PublicValue.HARDID, Tools.getVision(getActivity()));
                if (temp == null)
                    ret = -1;
                else if (temp.size() <= 0)
                    ret = 0;
                else
                    ret = 1;
            } catch (Exception e) {
                ret = -1;
            }
            return ret;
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
                        // A cursor of 0 or less means this page came from a refresh, so it
                        // replaces the old items instead of being appended.
                        if (startid <= 0) {
                            newsList.clear();
                            adapter.notifyDataSetChanged();
                        }
                        newsList.addAll(temp);
                        adapter.notifyDataSetChanged();
                        temp.clear();
                        Gson gson = new Gson();
                        // Only a first page is written to the cache, so the cache holds just the
                        // newest page of up to count items.
                        if (startid <= 0) {
                            String jStr = gson.toJson(newsList);
                            SharedPreferencesTools.setValue(getActivity(), cate + cid, jStr, "cacheData");
                        }
                        // For example, if the last item has id 4321, the next onLoadMore requests
                        // items after 4321.
                        startid = newsList.get(newsList.size() - 1).getId();
                        break;
                }
                stopLoad();
                listView.setEnabled(true);
            } catch (Exception e) {
            }
        }
    }

    class ItemOnClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> arg0, View view, int i, long arg3) {
            try {
                Intent intent = null;
                // The click position is shifted by one to index newsList, so position 1 is the
                // first item; position 0 gives index -1, which throws and is caught below.
                NewsPub news = newsList.get(i - 1);
                NewsPubExt ext = news.getNewsPubExt();
                // Info type 2 opens the subject list with title, summary and face image; otherwise
                // type 3 or 6 opens the voice view, type 1 the image view, and any other type the
                // text view.
                if (ext.getInfotype() == 2) {
                    intent = new Intent(getActivity(), SubjectDetail4ListView.class);
                    intent.putExtra("title", news.getTitle());
                    intent.putExtra("summary", news.getDigest());
                    // The face image URL is path, medium size marker, then name, the same form the
                    // adapter loads.
                    intent.putExtra("faceImage", news.getNewsPubExt().getFaceimgpath() + PublicValue.IMG_SIZE_M + news.getNewsPubExt().getFaceimgname());
                } else {
                    if (ext.getType() == 3 || ext.getType() == 6) {
                        intent = new Intent(getActivity(), VoiceNewsDetailActivity.class);
                    } else {
                        if (ext.getType() == 1) {
                            intent = new Intent(getActivity(), ImgNewsDetailActivity.class);
                        } else if (ext.getType() == 2) {
                            intent = new Intent(getActivity(), NewsDetailActivity.class);
                        } else {
                            intent = new Intent(getActivity(), NewsDetailActivity.class);
                        }
                    }
                }
                // Every branch passes the news id to the detail screen.
                intent.putExtra("newsId", news.getId());
                startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Does nothing here.
     */
    @Override
    public void onImageButtonClick() {

    }

    private class FunNewsAdapter extends BaseAdapter {
        private List<NewsPub> list;
        private Context context;
        private LayoutInflater layoutInflater;
        private DisplayImageOptions options;
        private ImageLoader picLoader;
        private AnimateFirstDisplayListener displayListenter = new AnimateFirstDisplayListener();

        public FunNewsAdapter(List<NewsPub> list, Context context) {
            this.list = list;
            this.context = context;
            // One placeholder drawable covers loading, empty URI and failure; images are cached in
            // memory and on disk.
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.image_start_error)
                    .showImageForEmptyUri(R.drawable.image_start_error)
                    .showImageOnFail(R.drawable.image_start_error)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .considerExifParams(true)
                    .displayer(new RoundedBitmapDisplayer(0))
                    .build();
            layoutInflater = LayoutInflater.from(context);
            picLoader = ImageLoader.getInstance();
        }

        @Override
        public int getCount() {
            // A null list shows no rows.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId are not used for lookup; the click listener indexes newsList
            // directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            NewsPub news = list.get(position);
            // Recycled rows reuse the ViewHolder stored in the view's tag, so findViewById runs
            // only for new rows.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.fun_news_item_layout, null);
                holder = new ViewHolder();
                holder.faceImg = (ImageView) convertView.findViewById(R.id.fun_news_face_img);
            } else
                holder = (ViewHolder) convertView.getTag();
            // Loading is asynchronous; the listener below resizes and replaces the bitmap when it
            // arrives.
            picLoader.displayImage(news.getNewsPubExt().getFaceimgpath() + PublicValue.IMG_SIZE_M + news.getNewsPubExt().getFaceimgname(),
                    holder.faceImg, options, displayListenter);
            convertView.setTag(holder);
            return convertView;
        }

        private class ViewHolder {
            ImageView faceImg;
        }

        private class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
            /**
             * Records URIs already shown, so the fade-in runs only the first time each image
             * appears.
             */
            final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

            @SuppressWarnings("unused")
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null) {
                    try {
                        // Row width is PublicValue.WIDTH minus 20dp, e.g. 1080 minus 60px at
                        // density 3 gives 1020, with a 0.5 factor.
                        LinearLayout.LayoutParams param = Tools.getLinearLayoutParams(PublicValue.WIDTH - Tools.dip2px(getActivity(), 20), 0.5f);
                        ImageView imageView = (ImageView) view;
                        boolean firstDisplay = !displayedImages.contains(imageUri);
                        // The view shows the cut bitmap from BitmapTools, not the downloaded one.
                        Bitmap bm = BitmapTools.cutBitmap(loadedImage, 0.5f);
                        imageView.setImageBitmap(bm);
                        imageView.setLayoutParams(param);
                        // Fades in over 500 ms only on first display.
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
