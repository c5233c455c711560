package com.garlevel.zslj.detail;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garlevel.UI.MyDialog;
import com.garlevel.base.BaseActivity;
import com.garlevel.domain.NewsFile;
import com.garlevel.domain.NewsPub;
import com.garlevel.hljrb.jb.R;
import com.garlevel.server.NewsServer;
import com.garlevel.tools.PublicValue;
import com.garlevel.tools.ShareTools;
import com.garlevel.tools.Tools;
import com.garlevel.zslj.reply.NewsReviewActivity;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ImgNewsDetailActivity extends BaseActivity implements View.OnClickListener {

	private int newsId = 0;
	NewsPub news;
	List<NewsFile> pics = new ArrayList<NewsFile>();
	ViewPager pager;
	TextView indexText;
	TextView commentText;
	Dialog loadDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PublicValue.USER = Tools.getUserInfo(this);
		if (savedInstanceState != null) {
			newsId = savedInstanceState.getInt("newsId");
		} else {
			newsId = getIntent().getIntExtra("newsId", 0);
		}
		setContentView(R.layout.activity_img_news_detail);
		((TextView) findViewById(R.id.reading_title)).setText(getIntent().getStringExtra("title"));
		indexText = (TextView) findViewById(R.id.img_index);
		commentText = (TextView) findViewById(R.id.img_comment);
		pager = (ViewPager) findViewById(R.id.img_pager);
		pager.setAdapter(new PicAdapter());
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				indexText.setText((position + 1) + "/" + pics.size());
			}
		});
		findViewById(R.id.reading_back).setOnClickListener(this);
		new LoadNews().execute();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.reading_back) {
			finish();
		} else if (v.getId() == R.id.img_share) {
			new ShareTools().showShare(false, null, this, news);
		} else if (v.getId() == R.id.img_comment) {
			Intent intent = new Intent(this, NewsReviewActivity.class);
			intent.putExtra("newsId", newsId);
			intent.putExtra("title", news.getShorttitle());
			startActivity(intent);
		}
	}

	private class LoadNews extends AsyncTask<Object, Object, Integer> {

		@Override
		protected void onPreExecute() {
			loadDialog = MyDialog.createLoadingDialog(ImgNewsDetailActivity.this, "新闻加载中……");
			loadDialog.show();
		}

		@Override
		protected Integer doInBackground(Object... arg0) {
			try {
				int memberid = 0;
				if (PublicValue.USER != null) {
					memberid = PublicValue.USER.getId();
				}
				JSONObject json = new JSONObject(new NewsServer().getNewsDetail(newsId, memberid,
						PublicValue.HARDID, Tools.getVision(getApplicationContext())));
				if (1 == json.getInt("ret")) {
					news = new Gson().fromJson(json.getString("data"), NewsPub.class);
					return 1;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return 0;
		}

		@Override
		protected void onPostExecute(Integer result) {
			loadDialog.cancel();
			if (1 != result) {
				Toast.makeText(getApplicationContext(), "新闻获取失败", Toast.LENGTH_SHORT).show();
				return;
			}
			((TextView) findViewById(R.id.img_title)).setText(news.getTitle());
			((TextView) findViewById(R.id.img_digest)).setText(news.getDigest());
			if (news.getNewsPubExt().getReviewcount() > 0) {
				commentText.setText("评论(" + news.getNewsPubExt().getReviewcount() + ")");
			}
			commentText.setOnClickListener(ImgNewsDetailActivity.this);
			findViewById(R.id.img_share).setOnClickListener(ImgNewsDetailActivity.this);
			if (news.getListpic() != null) {
				pics.addAll(news.getListpic());
			}
			pager.getAdapter().notifyDataSetChanged();
			indexText.setText((pics.isEmpty() ? 0 : 1) + "/" + pics.size());
		}
	}

	class PicAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pics.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView image = new ImageView(ImgNewsDetailActivity.this);
			NewsFile pic = pics.get(position);
			ImageLoader.getInstance().displayImage(PublicValue.IMAGE_SERVER_PATH + pic.getFilePath()
					+ PublicValue.IMG_SIZE_L + pic.getFileName(), image);
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("newsId", newsId);
		super.onSaveInstanceState(outState);
	}
}
