/*
 * Backs a list of picture news items, choosing one of four row shapes from how many entries
 * NewsPub.getListpic holds. With none the row uses the cover image from NewsPubExt; one or two
 * show only the first picture, three show three, and four or more show the first four. getView
 * inflates or reuses a row, hands each ImageView to the shared ImageLoader with one of three
 * nested completion listeners, then fills comment count, short title and digest. Each listener
 * crops the loaded bitmap to a fixed ratio, resizes its view and fades it in the first time a URI
 * is seen. The listeners read the static context_ that the most recent constructor set.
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

import com.garlevel.domain.NewsFile;
import com.garlevel.domain.NewsPub;
import com.garlevel.hljrb.jb.R;
import com.garlevel.tools.BitmapTools;
import com.garlevel.tools.PublicValue;
import com.garlevel.tools.Tools;
import com.garlevel.typeface.TypefaceFactory;
import com.garlevel.zslj.init.MyApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ImgNewsListAdapter extends BaseAdapter {
	List<NewsPub> newsList;
	LayoutInflater layoutInflater;
	ImageLoader picLoader;
	AnimateFirstDisplayListener displayListenter = new AnimateFirstDisplayListener(); 
	AnimateFirstDisplayHrefListener displayHrefListenter = new AnimateFirstDisplayHrefListener();
	OneAnimateFirstDisplayListener oneDisplayListenter = new OneAnimateFirstDisplayListener();
	/**
	 * Four view types, matching the four values getItemViewType returns; THERE and FOUR hold 2 and
	 * 3, so they serve as the third and fourth type.
	 */
	private final int itemType = 4;
	private final int ZERO = 0;
	private final int ONE = 1;
	private final int THERE = 2;
	private final int FOUR = 3;
	/**
	 * Static, so all instances share it, and the nested listeners, being static classes, can only
	 * reach the context through it.
	 */
	static Context context_;
	
	/**
	 * One placeholder drawable covers loading, empty URI and failure; caching in memory and on
	 * disc, EXIF orientation honoured, corner radius 0.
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
	
	public ImgNewsListAdapter(Context context, List<NewsPub> newsList) {
		this.layoutInflater = LayoutInflater.from(context);
		context_ = context;
		this.newsList = newsList;
		this.picLoader  = ImageLoader.getInstance();
	}
	
	public int getCount() {
		return newsList.size();
	}
	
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
		// Worked cases: a null or empty list gives ZERO, 1 or 2 pictures give ONE, exactly 3 give
		// THERE, and 5 give FOUR. ZERO and ONE inflate the same layout but remain separate types,
		// so a recycled view is only reused within its own type.
		int result = 0;
		NewsPub news = newsList.get(position);
		List<NewsFile> imgs = news.getListpic();
		if(null != imgs && imgs.size()>0){
			if(imgs.size()<=2){
				result = ONE;
			}else if(imgs.size()==3){
				result = THERE;
			}else{
				result = FOUR;
			}
		}else{
			result = ZERO;
		}
		return result;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		NewsPub news = newsList.get(position);
		int type = getItemViewType(position);
		switch (type) {
			case ZERO:
				// No pictures: the cover image comes from NewsPubExt, so getNewsPubExt must be
				// non-null for this row, and its URL is built like the others with IMG_SIZE_M.
				if(convertView == null) {
					
					convertView =  layoutInflater.inflate(R.layout.img_news_list_item, null);
					holder = new Holder();
					holder.commentCount = (TextView) convertView.findViewById(R.id.comment_count);
					holder.imgState = (TextView) convertView.findViewById(R.id.image_state);
					holder.pic1 = (ImageView) convertView.findViewById(R.id.image_item);
					holder.degist = (TextView) convertView.findViewById(R.id.newsDigest);
					
					// Typefaces are applied only when a row is first inflated; recycled rows keep
					// the ones already set.
					holder.commentCount.setTypeface(TypefaceFactory.getTypeface(MyApplication.getInstance(), "HWZS.TTF"));
					holder.imgState.setTypeface(TypefaceFactory.getTypeface(MyApplication.getInstance(), "HWZS.TTF"));
					holder.degist.setTypeface(TypefaceFactory.getTypeface(MyApplication.getInstance(), "HWZS.TTF"));
					
					
				}else {
					holder = (Holder) convertView.getTag();
				}
				picLoader.displayImage(PublicValue.IMAGE_SERVER_PATH+news.getNewsPubExt().getFaceimgpath()+PublicValue.IMG_SIZE_M+news.getNewsPubExt().getFaceimgname(), holder.pic1, options,oneDisplayListenter);
				// Tagging on every pass attaches a newly built Holder and re-attaches a reused
				// one.
				convertView.setTag(holder);
				break;
				//一张大图
			case ONE:
				// Shows only get(0) even when a second picture exists, with the 0.6-ratio
				// full-width listener.
				if(convertView == null) {
					
					convertView =  layoutInflater.inflate(R.layout.img_news_list_item, null);
					holder = new Holder();
					holder.commentCount = (TextView) convertView.findViewById(R.id.comment_count);
					holder.imgState = (TextView) convertView.findViewById(R.id.image_state);
					holder.pic1 = (ImageView) convertView.findViewById(R.id.image_item);
					holder.degist = (TextView) convertView.findViewById(R.id.newsDigest);
					
					holder.commentCount.setTypeface(TypefaceFactory.getTypeface(MyApplication.getInstance(), "HWZS.TTF"));
					holder.imgState.setTypeface(TypefaceFactory.getTypeface(MyApplication.getInstance(), "HWZS.TTF"));
					holder.degist.setTypeface(TypefaceFactory.getTypeface(MyApplication.getInstance(), "HWZS.TTF"));
					
					
				}else {
					holder = (Holder) convertView.getTag();
				}
				picLoader.displayImage(PublicValue.IMAGE_SERVER_PATH+news.getListpic().get(0).getFilePath()+PublicValue.IMG_SIZE_M+news.getListpic().get(0).getFileName(), holder.pic1, options,oneDisplayListenter);
				convertView.setTag(holder);
				break;
				//两张小图加一张横图
			case THERE:
				// The first two pictures use the half-width 0.75-ratio listener and the third uses
				// the full-width 0.375-ratio one, matching img_news_list_item3.
				if(convertView == null) {
					
					convertView =  layoutInflater.inflate(R.layout.img_news_list_item3, null);
					holder = new Holder();
					holder.commentCount = (TextView) convertView.findViewById(R.id.comment_count);
					holder.imgState = (TextView) convertView.findViewById(R.id.image_state);
					holder.pic1 = (ImageView) convertView.findViewById(R.id.image_item1);
					holder.pic2 = (ImageView) convertView.findViewById(R.id.image_item2);
					holder.pic3 = (ImageView) convertView.findViewById(R.id.image_item3);
					holder.degist = (TextView) convertView.findViewById(R.id.newsDigest);
					
					holder.commentCount.setTypeface(TypefaceFactory.getTypeface(MyApplication.getInstance(), "HWZS.TTF"));
					holder.imgState.setTypeface(TypefaceFactory.getTypeface(MyApplication.getInstance(), "HWZS.TTF"));
					holder.degist.setTypeface(TypefaceFactory.getTypeface(MyApplication.getInstance(), "HWZS.TTF"));
					
					
				}else {
					holder = (Holder) convertView.getTag();
				}
				picLoader.displayImage(PublicValue.IMAGE_SERVER_PATH+news.getListpic().get(0).getFilePath()+PublicValue.IMG_SIZE_M+news.getListpic().get(0).getFileName(), holder.pic1, options,displayHrefListenter);
				picLoader.displayImage(PublicValue.IMAGE_SERVER_PATH+news.getListpic().get(1).getFilePath()+PublicValue.IMG_SIZE_M+news.getListpic().get(1).getFileName(), holder.pic2, options,displayHrefListenter);
				picLoader.displayImage(PublicValue.IMAGE_SERVER_PATH+news.getListpic().get(2).getFilePath()+PublicValue.IMG_SIZE_M+news.getListpic().get(2).getFileName(), holder.pic3, options,displayListenter);
				convertView.setTag(holder);
				break;
				//多张小图
			case FOUR:
				// getItemViewType guarantees at least four entries here; pictures past index 3 are
				// not shown, and all four use the half-width listener.
				if(convertView == null) {
					
					convertView =  layoutInflater.inflate(R.layout.img_news_list_item4, null);
					holder = new Holder();
					holder.commentCount = (TextView) convertView.findViewById(R.id.comment_count);
					holder.imgState = (TextView) convertView.findViewById(R.id.image_state);
					holder.pic1 = (ImageView) convertView.findViewById(R.id.image_item1);
					holder.pic2 = (ImageView) convertView.findViewById(R.id.image_item2);
					holder.pic3 = (ImageView) convertView.findViewById(R.id.image_item3);
					holder.pic4 = (ImageView) convertView.findViewById(R.id.image_item4);
					holder.degist = (TextView) convertView.findViewById(R.id.newsDigest);
					
					holder.commentCount.setTypeface(TypefaceFactory.getTypeface(MyApplication.getInstance(), "HWZS.TTF"));
					holder.imgState.setTypeface(TypefaceFactory.getTypeface(MyApplication.getInstance(), "HWZS.TTF"));
					holder.degist.setTypeface(TypefaceFactory.getTypeface(MyApplication.getInstance(), "HWZS.TTF"));
					
				}else {
					holder = (Holder) convertView.getTag();
				}
				picLoader.displayImage(PublicValue.IMAGE_SERVER_PATH+news.getListpic().get(0).getFilePath()+PublicValue.IMG_SIZE_M+news.getListpic().get(0).getFileName(), holder.pic1, options,displayHrefListenter);
				picLoader.displayImage(PublicValue.IMAGE_SERVER_PATH+news.getListpic().get(1).getFilePath()+PublicValue.IMG_SIZE_M+news.getListpic().get(1).getFileName(), holder.pic2, options,displayHrefListenter);
				picLoader.displayImage(PublicValue.IMAGE_SERVER_PATH+news.getListpic().get(2).getFilePath()+PublicValue.IMG_SIZE_M+news.getListpic().get(2).getFileName(), holder.pic3, options,displayHrefListenter);
				picLoader.displayImage(PublicValue.IMAGE_SERVER_PATH+news.getListpic().get(3).getFilePath()+PublicValue.IMG_SIZE_M+news.getListpic().get(3).getFileName(), holder.pic4, options,displayHrefListenter);
				convertView.setTag(holder);
				break;
		}
		
		// These three views are filled after the switch for every type, since each layout provides
		// them; the review count is concatenated with a fixed text suffix.
		holder.commentCount.setText(news.getNewsPubExt().getReviewcount()+"跟帖");
		holder.imgState.setText(news.getShorttitle());
		holder.degist.setText(news.getDigest());
		return convertView;
	}
	
	/**
	 * pic2 to pic4 stay null in the single-image layout and pic4 also in the three-image layout.
	 */
	class Holder {
		ImageView pic1;
		ImageView pic2;
		ImageView pic3;
		ImageView pic4;
		TextView commentCount;
		TextView imgState;
		TextView degist;
		
	}
	
	/**
	 * Completion listener for half-width pictures; its static displayedImages list is shared by
	 * every instance of this class.
	 */
	private static class AnimateFirstDisplayHrefListener extends SimpleImageLoadingListener {
		
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
		
		
		/**
		 * Width is (PublicValue.WIDTH - Tools.dip2px(context_, 25)) / 2 with integer division;
		 * e.g. 1080 and a converted 75 give 1005 / 2 = 502. The bitmap is cropped with ratio 0.75
		 * and the same ratio goes to getLinearLayoutParams. Any exception inside is printed and
		 * not rethrown.
		 */
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				try {
					LinearLayout.LayoutParams layoutParams = Tools.getLinearLayoutParams((PublicValue.WIDTH-Tools.dip2px(context_ , 25))/2 ,0.75f);
					ImageView imageView = (ImageView) view;
					Bitmap bm = BitmapTools.cutBitmap(loadedImage, 0.75f);
					imageView.setImageBitmap(bm);
					imageView.setLayoutParams(layoutParams);
					// The URI is recorded only after the first fade-in, so later loads of the same
					// URI skip the animation; entries are never removed and contains scans the
					// list linearly.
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
	
	
	/**
	 * Full-width variant: width is PublicValue.WIDTH minus dip2px of 20 and the crop ratio is
	 * 0.375; there is no try/catch, so an exception leaves the callback.
	 */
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
	
	/**
	 * Full-width variant with ratio 0.6, used for the single-picture rows; its fade-in record is
	 * separate from the other two listeners' lists.
	 */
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
