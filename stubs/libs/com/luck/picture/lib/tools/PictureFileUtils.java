// Stand-in for PictureSelector's PictureFileUtils.
package com.luck.picture.lib.tools;

import android.content.Context;

public class PictureFileUtils {
	public static String getDiskCacheDir(Context context) {
		return context.getCacheDir().getPath();
	}
}
