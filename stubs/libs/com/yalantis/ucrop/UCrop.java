// Stand-in for uCrop: start opens no screen; on a background thread it cuts the source (a file or an http URL) to the aspect ratio, centred,
// writes it to the destination as JPEG at the options' quality, then puts the crop result (REQUEST_CROP, with the output Uri) in UCrop.result.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class UCrop {
	public static final int REQUEST_CROP = 69;
	public static volatile Intent result;
	private final Uri source;
	private final Uri output;
	private float ratioX = 1;
	private float ratioY = 1;
	private int quality = 90;

	private UCrop(Uri source, Uri output) {
		this.source = source;
		this.output = output;
	}

	public static UCrop of(Uri source, Uri destination) {
		return new UCrop(source, destination);
	}

	public UCrop withAspectRatio(float x, float y) {
		ratioX = x;
		ratioY = y;
		return this;
	}

	public UCrop withOptions(Options options) {
		quality = options.quality;
		return this;
	}

	/**
	 * Opens no crop screen and sends nothing to onActivityResult, unlike the library; the cut runs
	 * on a thread and lands in result.
	 */
	public void start(Activity activity) {
		result = null;
		new Thread(() -> {
			try (InputStream in = "file".equals(source.getScheme()) ? new FileInputStream(source.getPath()) : new URL(source.toString()).openStream();
					OutputStream out = new FileOutputStream(output.getPath())) {
				Bitmap image = BitmapFactory.decodeStream(in);
				int w = image.getWidth(), h = image.getHeight();
				int cw = Math.min(w, Math.round(h * ratioX / ratioY)), ch = Math.min(h, Math.round(w * ratioY / ratioX));
				Bitmap.createBitmap(image, (w - cw) / 2, (h - ch) / 2, cw, ch).compress(Bitmap.CompressFormat.JPEG, quality, out);
				result = new Intent().putExtra("output", output);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}).start();
	}

	public static Uri getOutput(Intent intent) {
		return intent.getParcelableExtra("output");
	}

	public static class Options {
		private int quality = 90;

		/**
		 * This and the other options, except compression quality, are ignored; uCrop styles its
		 * crop screen with them.
		 */
		public void setToolbarColor(int color) {
		}

		public void setStatusBarColor(int color) {
		}

		public void setToolbarWidgetColor(int color) {
		}

		public void setRootViewBackgroundColor(int color) {
		}

		public void setCircleDimmedLayer(boolean b) {
		}

		public void setShowCropFrame(boolean b) {
		}

		public void setShowCropGrid(boolean b) {
		}

		public void setDragFrameEnabled(boolean b) {
		}

		public void setScaleEnabled(boolean b) {
		}

		public void setRotateEnabled(boolean b) {
		}

		public void setCompressionQuality(int quality) {
			this.quality = quality;
		}

		public void setHideBottomControls(boolean b) {
		}

		public void setFreeStyleCropEnabled(boolean b) {
		}
	}
}
