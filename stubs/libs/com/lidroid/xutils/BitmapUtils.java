// Stand-in for xUtils' BitmapUtils, on universal-image-loader.
package com.lidroid.xutils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BitmapUtils {
	private int failedImage, loadingImage;

	public BitmapUtils(Context context) {
	}

	public void configDefaultLoadFailedImage(int res) {
		failedImage = res;
	}

	public void configDefaultLoadingImage(int res) {
		loadingImage = res;
	}

	/**
	 * Uses universal-image-loader, which must be initialised first, not xUtils' own loader.
	 */
	public void display(ImageView view, String url) {
		ImageLoader.getInstance().displayImage(url, view, new DisplayImageOptions.Builder()
				.showImageOnLoading(loadingImage).showImageOnFail(failedImage).cacheInMemory(true).build());
	}
}
