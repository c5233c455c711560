// Stand-in for PictureSelector's PictureMimeType.
package com.luck.picture.lib.config;

public class PictureMimeType {
	public static int ofImage() {
		return 1;
	}

	public static int ofVideo() {
		return 2;
	}

	public static int ofAudio() {
		return 3;
	}

	/**
	 * A null path throws here, while PictureSelector's isHttp returns false for a null or empty
	 * path.
	 */
	public static boolean isHttp(String path) {
		return path.startsWith("http://") || path.startsWith("https://");
	}

	public static String getLastImgType(String path) {
		int i = path.lastIndexOf('.');
		return i > 0 ? path.substring(i) : ".png";
	}
}
