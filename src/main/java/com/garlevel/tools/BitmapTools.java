/*
 * Center-crops a bitmap to a given height-to-width ratio, and returns the input unchanged if
 * cropping throws.
 */
package com.garlevel.tools;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapTools {

	/**
	 * 裁剪图像
	 */
	public static Bitmap cutBitmap(Bitmap bitmap, float HWRate) {
		Bitmap bitm = null;
		try {
			int w = bitmap.getWidth(); // 得到图片的宽，高
			int h = bitmap.getHeight();
			int retX;
			int retY;
			int wh;
			int hh;
			// A bitmap taller than the ratio keeps its full width and trims top and bottom;
			// otherwise it keeps its full height and trims the sides. For example, 400x300 with
			// HWRate 0.5 gives a 400x200 crop starting at y=50.
			if ((h * 1.0f / w) > HWRate) {
				retY = (h - (int) (w * HWRate)) / 2;
				retX = 0;
				wh = w;
				hh = (int) (w * HWRate);
			} else {
				retX = (w - (int) (h / HWRate)) / 2;
				retY = 0;
				wh = (int) (h / HWRate);
				hh = h;
			}

			Matrix matrix = new Matrix();
			matrix.postScale(1, 1); // 长和宽放大缩小的比例
			bitm = Bitmap.createBitmap(bitmap, retX, retY, wh, hh, matrix, true);
		} catch (Exception e) {
			return bitmap;
		}
		return bitm;
	}
}
