/*
 * Loads images into ImageViews through one xUtils BitmapUtils instance. Its loading and failure
 * placeholders are set in the constructor and can be replaced by forVoteImageLoader, and relative
 * paths are resolved against PublicValue.IMAGESERVERPATH_BIG.
 */
package com.garlevel.tools;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.garlevel.hljrb.jb.R;

/**
 * 使用{@link BitmapUtils} 对象
 */
public class FinalBitmapTools {
	private BitmapUtils bitmapUtils = null;

	public FinalBitmapTools(Context con) {

		bitmapUtils = new BitmapUtils(con);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.image_start_error);
		bitmapUtils.configDefaultLoadingImage(R.drawable.image_start_error);

	}

	public void forVoteImageLoader() {
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.youbian);
		bitmapUtils.configDefaultLoadingImage(R.drawable.youbian);
	}

	public void loadPicByUtils(ImageView iv, String url) {
		try {
			String img_url;
			// A blank url hides the view without returning, so it still falls into the relative
			// branch below; a null url throws and ends in the catch.
			if (url.replaceAll(" ", "").equals(""))
				iv.setVisibility(View.GONE);
			if (url.startsWith("http")) {
				img_url = url;
				bitmapUtils.display(iv, img_url);
			} else {
				img_url = PublicValue.IMAGESERVERPATH_BIG + url;
				bitmapUtils.display(iv, img_url);
			}
			Log.e("img_url", img_url);
		} catch (Exception e) {
			iv.setBackgroundResource(R.drawable.image_start_error);
		}

	}

}
