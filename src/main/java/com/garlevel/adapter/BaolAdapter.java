/*
 * Backs a list of NewsPub items with two row shapes. Rows whose NewsPubExt has a non-empty face
 * image path and name get item_list_2 with a thumbnail; all others get text-only item_list_1.
 * getViewTypeCount and getItemViewType tell the list which recycled rows may be reused where, and
 * getView relies on that match when it casts a recycled view's tag to Holder. Every row shows
 * title, author and publish time, and thumbnails load asynchronously through the shared
 * ImageLoader with the options built here.
 */
package com.garlevel.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlevel.domain.NewsPub;
import com.garlevel.domain.NewsPubExt;
import com.garlevel.hljrb.jb.R;
import com.garlevel.tools.BitmapTools;
import com.garlevel.tools.PublicValue;
import com.garlevel.tools.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class BaolAdapter extends BaseAdapter {
	List<NewsPub> newsList;
	LayoutInflater layoutInflater;
	ImageLoader picLoader;
	AnimateFirstDisplayListener displayListenter = new AnimateFirstDisplayListener(); 
	AnimateFirstDisplayHrefListener displayHrefListenter = new AnimateFirstDisplayHrefListener();
	OneAnimateFirstDisplayListener oneDisplayListenter = new OneAnimateFirstDisplayListener();
	/**
	 * Must equal the number of distinct values getItemViewType returns (ZERO and ONE), since the
	 * list keeps one recycle pool per type.
	 */
	private final int itemType = 2;
	private final int ZERO = 0;
	private final int ONE = 1;
	/**
	 * Static, so all instances share it and the context of the most recently constructed adapter
	 * is the one the nested listener classes read.
	 */
	static Context context_;
	
	 /**
	  * One placeholder drawable covers loading, empty URI and failure; bitmaps are cached in
	  * memory and on disc, EXIF orientation is honoured, and a corner radius of 0 leaves images
	  * unrounded.
	  */
	 DisplayImageOptions options = new DisplayImageOptions.Builder()
     .showImageOnLoading(R.drawable.image_start_error)
     .showImageForEmptyUri(R.drawable.image_start_error)
     .showImageOnFail(R.drawable.image_start_error)
     .cacheInMemory(true)
     .cacheOnDisc(true)
     .considerExifParams(true)
     .displayer(new RoundedBitmapDisplayer(0))
     .build();
	
	/**
	 * The caller's list is kept by reference, not copied, so rows reflect its current contents
	 * whenever the list redraws.
	 */
	public BaolAdapter(Context context, List<NewsPub> newsList) {
		this.layoutInflater = LayoutInflater.from(context);
		context_ = context;
		this.newsList = newsList;
		this.picLoader  = ImageLoader.getInstance();
	}
	
	public int getCount() {
		return newsList.size();
	}

	/**
	 * Returns null here and 0 from getItemId for every position, so code that needs the item must
	 * read newsList by position.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public int getViewTypeCount() {
		return itemType;
	}
	
	@Override
	public int getItemViewType(int position) {
		NewsPub news = newsList.get(position);
		NewsPubExt newsPubExt = news.getNewsPubExt();
		if(null != newsPubExt.getFaceimgpath() && null != newsPubExt.getFaceimgname()
				&& !"".equals(newsPubExt.getFaceimgpath()) && !"".equals(newsPubExt.getFaceimgname())){
			return ONE;
		}else{
			return ZERO;
		}
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Each branch either inflates a fresh layout and builds a Holder, or reuses the Holder in
		// the recycled view's tag; the list only passes back views of the same type, so the tag
		// matches the layout.
		Holder holder = null;
		NewsPub news = newsList.get(position);
		int type = getItemViewType(position);
		switch (type) {
			case ZERO:
				if(convertView == null) {
					holder = new Holder();
					convertView =  layoutInflater.inflate(R.layout.item_list_1, null);
					holder.title = (TextView) convertView.findViewById(R.id.baol_title);
					holder.author = (TextView) convertView.findViewById(R.id.baol_author);
					holder.time = (TextView) convertView.findViewById(R.id.baol_time);
					convertView.setTag(holder);
				}else {
					holder = (Holder) convertView.getTag();
				}
				break;
			case ONE:
				if(convertView == null) {
					holder = new Holder();
					convertView =  layoutInflater.inflate(R.layout.item_list_2, null);
					holder.pic1 = (ImageView) convertView.findViewById(R.id.baol_image);
					holder.title = (TextView) convertView.findViewById(R.id.baol_title);
					holder.author = (TextView) convertView.findViewById(R.id.baol_author);
					holder.time = (TextView) convertView.findViewById(R.id.baol_time);
				}else {
					holder = (Holder) convertView.getTag();
				}
				// The URL is the server prefix + face image path + IMG_SIZE_S + face image name,
				// loaded with options only and no completion listener.
				picLoader.displayImage(PublicValue.IMAGE_SERVER_PATH+news.getNewsPubExt().getFaceimgpath()+PublicValue.IMG_SIZE_S+news.getNewsPubExt().getFaceimgname(), holder.pic1, options);
				// Set on every pass so a newly built Holder is attached as well as a reused one.
				convertView.setTag(holder);
				break;
		}
		String publishtime = news.getPublishtime();
		// A new formatter per row; parse reads the leading yyyy-MM-dd and ignores trailing text
		// such as a time, so formatting it back keeps only the date part.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		holder.title.setText(news.getTitle());
		holder.author.setText(news.getAuthor());
		try {
			Date time = sdf.parse(publishtime);
			String ptime = sdf.format(time);
			holder.time.setText(ptime);
		} catch (ParseException e) {
			e.printStackTrace();
			holder.time.setText(publishtime);
		}
		
		return convertView;
	}

	/**
	 * Caches one row's child views; pic1 stays null for text-only rows.
	 */
	class Holder {
		ImageView pic1;
		TextView title;
		TextView author;
		TextView time;
	}
	
	private static class AnimateFirstDisplayHrefListener extends SimpleImageLoadingListener {
		
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
		
		
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
					LinearLayout.LayoutParams layoutParams;
					try {
						layoutParams = Tools.getLinearLayoutParams((PublicValue.WIDTH-Tools.dip2px(context_ , 25))/2 ,0.75f);
						ImageView imageView = (ImageView) view;
						Bitmap bm = BitmapTools.cutBitmap(loadedImage, 0.75f);
						imageView.setImageBitmap(bm);
						imageView.setLayoutParams(layoutParams);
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
	
	
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
		
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				LinearLayout.LayoutParams layoutParams = Tools.getLinearLayoutParams(PublicValue.WIDTH-Tools.dip2px(context_ , 20) ,0.375f);
				ImageView imageView = (ImageView) view;
				Bitmap bm = BitmapTools.cutBitmap(loadedImage, 0.375f);
				imageView.setImageBitmap(bm);
				imageView.setLayoutParams(layoutParams);
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
	
	private static class OneAnimateFirstDisplayListener extends SimpleImageLoadingListener {
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				LinearLayout.LayoutParams layoutParams = Tools.getLinearLayoutParams(PublicValue.WIDTH-Tools.dip2px(context_ , 20) ,0.6f);
				ImageView imageView = (ImageView) view;
				Bitmap bm = BitmapTools.cutBitmap(loadedImage, 0.6f);
				imageView.setImageBitmap(bm);
				imageView.setLayoutParams(layoutParams);
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
