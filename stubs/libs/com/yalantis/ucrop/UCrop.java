// Stand-in for uCrop: start opens nothing; it puts the crop result (REQUEST_CROP, with the output Uri) in UCrop.result.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class UCrop {
	public static final int REQUEST_CROP = 69;
	public static Intent result;
	private final Uri output;

	private UCrop(Uri output) {
		this.output = output;
	}

	public static UCrop of(Uri source, Uri destination) {
		return new UCrop(destination);
	}

	public UCrop withAspectRatio(float x, float y) {
		return this;
	}

	public UCrop withOptions(Options options) {
		return this;
	}

	public void start(Activity activity) {
		result = new Intent().putExtra("output", output);
	}

	public static Uri getOutput(Intent intent) {
		return intent.getParcelableExtra("output");
	}

	public static class Options {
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
		}

		public void setHideBottomControls(boolean b) {
		}

		public void setFreeStyleCropEnabled(boolean b) {
		}
	}
}
