/*
 * Shows a paged list of votes in an XListView, fetching each page in a background task through
 * VoteServer.list(startid, count). startid works as a cursor: -1 asks for the first page and tells
 * onPostExecute to replace the list, and after each load it becomes the id of the last item so the
 * next load continues from there. onRefresh resets the cursor, onLoadMore reuses it, and onStart
 * triggers a refresh every time the screen becomes visible. Tapping a row opens either a news
 * detail or a vote detail, depending on the vote's newsid.
 */
package com.garlevel.activity;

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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garlevel.UI.XListView;
import com.garlevel.UI.XListView.IXListViewListener;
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

public class VoteListActivity extends Activity implements IXListViewListener {
    private Button backBtn;
    private XListView listView;
    private MAdapter mAdapter;
    /**
     * Page size sent to the server with every request.
     */
    private int count = 10;
    /**
     * Paging cursor. -1 means start over; otherwise it is the id of the last vote currently in
     * voteList.
     */
    private int startid = -1;
    private List<NewsVote> voteList = new ArrayList<NewsVote>();
    /**
     * Written by doInBackground on a worker thread and read by onPostExecute on the UI thread.
     */
    private List<NewsVote> tempList = null;
    private VoteServer voteServer = new VoteServer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vote_list_activity);

        backBtn = (Button) findViewById(R.id.back);

        listView = (XListView) findViewById(R.id.listView);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        // The adapter holds this same list object, so changes to voteList followed by
        // notifyDataSetChanged are what update the rows.
        mAdapter = new MAdapter(this, voteList);
        listView.setAdapter(mAdapter);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new ListViewItemClick());
    }

    /**
     * Because this runs on every start, returning from a detail screen reloads the list from the
     * first page.
     */
    protected void onStart() {
        super.onStart();
        onRefresh();
    }

    /**
     * Compares against the back button reference; any other view passed in does nothing.
     */
    public void clickEvent(View v) {
        if (v == backBtn) {
            this.finish();
        }
    }

    public void onRefresh() {
        // The cursor must be reset before the task starts so the fetch asks for the first page and
        // the result replaces the old list.
        startid = -1;
        new LoadData().execute();
    }

    public void onLoadMore() {
        // Keeps the current startid, so the request continues after the last loaded id.
        new LoadData().execute();
    }

    /**
     * Called after every load, whether it was a refresh or a load-more, so both indicators are
     * ended.
     */
    public void stopLoad() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    private class MAdapter extends BaseAdapter {
        private List<NewsVote> list;
        private DisplayImageOptions options;
        private ImageLoader picLoader;
        private AnimateFirstDisplayListener displayListenter = new AnimateFirstDisplayListener();
        private LayoutInflater inflater;
        private Context context;


        public MAdapter(Context context, List<NewsVote> list) {
            this.context = context;
            this.list = list;
            this.inflater = LayoutInflater.from(this.context);
            // The same drawable is shown while loading, for an empty URI and on failure; images
            // are cached in memory and on disk.
            this.options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.user_toupiao)
                    .showImageForEmptyUri(R.drawable.user_toupiao)
                    .showImageOnFail(R.drawable.user_toupiao).cacheInMemory(true)
                    .cacheOnDisc(true).considerExifParams(true)
                    .displayer(new RoundedBitmapDisplayer(0)).build();
            picLoader = ImageLoader.getInstance();
        }

        public int getCount() {
            // A null list counts as empty.
            return this.list == null ? 0 : list.size();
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
            Holder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.vote_list_item, null);
                holder = new Holder();
                holder.title = (TextView) convertView.findViewById(R.id.vote_title);
                holder.summary = (TextView) convertView.findViewById(R.id.vote_summary);
                holder.faceImg = (ImageView) convertView.findViewById(R.id.vote_face_img);
            } else {
                holder = (Holder) convertView.getTag();
            }

            NewsVote vote = list.get(position);

            holder.title.setText(vote.getTitle());
            holder.summary.setText(vote.getSummary());

            // Builds the thumbnail path by prefixing the image name with S_, e.g. imgpath "pics"
            // and imgname "a.jpg" give "pics/S_a.jpg".
            String path = vote.getImgpath() + "/S_" + vote.getImgname();
            picLoader.displayImage(path, holder.faceImg, options,
                    displayListenter);
            convertView.setTag(holder);
            return convertView;
        }

        private class Holder {
            TextView title;
            TextView summary;
            ImageView faceImg;
        }

        /**
         * Crops each loaded image before showing it, and fades it in only the first time that URI
         * finishes loading.
         */
        private class AnimateFirstDisplayListener extends
                SimpleImageLoadingListener {

            /**
             * Lives as long as the adapter and is synchronized because image-loader callbacks may
             * touch it from more than one place.
             */
            final List<String> displayedImages = Collections
                    .synchronizedList(new LinkedList<String>());

            @Override
            public void onLoadingComplete(String imageUri, View view,
                                          Bitmap loadedImage) {
                if (loadedImage != null) {
                    try {
                        ImageView imageView = (ImageView) view;
                        // Crops with BitmapTools using a fixed factor, and the cropped bitmap
                        // replaces what the loader displayed.
                        Bitmap bm = BitmapTools.cutBitmap(loadedImage,
                                0.7502679f);
                        imageView.setImageBitmap(bm);
                        // A URI already in the list is shown without animation, so recycled rows
                        // rebinding the same image do not flash again.
                        boolean firstDisplay = !displayedImages.contains(imageUri);
                        if (firstDisplay) {
                            FadeInBitmapDisplayer.animate(imageView, 500);
                            displayedImages.add(imageUri);
                        }
                    } catch (Exception e) {
                        // Failures in the cast or the crop are printed and swallowed, so one bad
                        // image does not stop the list from drawing.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private class ListViewItemClick implements OnItemClickListener {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The list view's positions are one ahead of voteList, e.g. tapping position 1 opens
            // voteList index 0.
            int locaPosition = position - 1;
            Intent intent = null;
            NewsVote vote = voteList.get(locaPosition);
            // A positive newsid opens the linked news article, passing the news id; otherwise the
            // vote itself is opened by its id.
            if (vote.getNewsid() > 0) {// 新闻
                intent = new Intent(VoteListActivity.this, NewsDetailActivity.class);
                intent.putExtra("newsId", vote.getNewsid());
            } else {// 普通投票
                intent = new Intent(VoteListActivity.this, VoteDetailActivity.class);
                intent.putExtra("voteid", vote.getId());
            }
            startActivity(intent);
        }
    }

    private class LoadData extends AsyncTask<Object, Object, Integer> {

        protected void onPreExecute() {
            // Blocks taps while the list contents may be replaced.
            listView.setEnabled(false);
        }

        @Override
        protected Integer doInBackground(Object... params) {
            // Runs off the UI thread; the result is only staged in tempList and applied in
            // onPostExecute.
            tempList = voteServer.list(startid, count);
            // Result codes: null gives 0 (failure), an empty list gives 2 (no more data), anything
            // else gives 1. For example, a returned list of 10 votes gives 1.
            return tempList == null ? 0 : tempList.size() <= 0 ? 2 : 1;
        }

        protected void onPostExecute(Integer flag) {
            switch (flag) {
                case 0: {
                        Toast.makeText(getApplicationContext(),
                                R.string.getDataFial, Toast.LENGTH_SHORT).show();
                }
                    break;
                case 1: {
                    // A refresh replaces the old items instead of appending to them.
                    if (startid == -1) {
                        voteList.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    voteList.addAll(tempList);
                    mAdapter.notifyDataSetChanged();
                    // Advances the cursor; if the last vote appended has id 57, the next load-more
                    // passes 57.
                    startid = voteList.get(voteList.size() - 1).getId();
                }
                    break;
                default: {
                    Toast.makeText(getApplicationContext(),
                            R.string.noMoreData, Toast.LENGTH_SHORT).show();
                    // An empty refresh drops the old items too.
                    if (startid == -1) {
                        voteList.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    // After an empty load-more the cursor stays on the last item. After an empty
                    // refresh the list is empty, so startid remains -1 and the next load-more asks
                    // for the first page again.
                    if (voteList != null && voteList.size() > 0) {
                        startid = voteList.get(voteList.size() - 1).getId();
                    }
                }
                    break;
            }
            // Re-enables the list and ends the indicators for every outcome, failure included.
            listView.setEnabled(true);
            stopLoad();
        }
    }
}
