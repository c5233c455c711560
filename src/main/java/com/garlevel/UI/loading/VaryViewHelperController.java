/*
 * Swaps a screen's content for an error, empty or loading layout through an IVaryViewHelper. Each
 * show method inflates a layout through the helper, fills in its text or icon, optionally makes
 * the whole layout clickable, and passes it to showLayout. restore hands back to the helper's
 * restoreView.
 */
package com.garlevel.UI.loading;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlevel.hljrb.jb.R;

public class VaryViewHelperController {

	private IVaryViewHelper helper;

	public VaryViewHelperController(View view) {
		// Wraps a plain view in a VaryViewHelper so that callers do not need to build the helper
		// themselves.
		this(new VaryViewHelper(view));
	}

	public VaryViewHelperController(IVaryViewHelper helper) {
		this.helper = helper;
	}

	public void showError(String errorMsg, View.OnClickListener onClickListener) {
		View layout = helper.inflate(R.layout.message);
		TextView message = (TextView) layout.findViewById(R.id.message_info);
		ImageView messageIcon = (ImageView) layout.findViewById(R.id.message_icon);
		// Only this exact network-error text is replaced with a retry prompt; any other text,
		// including null, is shown as given.
		if (TextUtils.equals(errorMsg, "网络异常，请检查您的网络状态")) {
			message.setText("暂未连接上网络!\n请连接后点击屏幕重试~");
		} else {
			message.setText(errorMsg);
		}
		// With a null listener, this code attaches no tap handler, so the message layout offers no
		// retry.
		if (null != onClickListener) {
			layout.setOnClickListener(onClickListener);
		}

		helper.showLayout(layout);
	}

	public void showEmpty(String emptyMsg, View.OnClickListener onClickListener) {
		View layout = helper.inflate(R.layout.message);
		TextView message = (TextView) layout.findViewById(R.id.message_info);
		message.setText(emptyMsg);
		if (null != onClickListener) {
			layout.setOnClickListener(onClickListener);
		}

		helper.showLayout(layout);
	}

	public void showEmpty(String emptyMsg, View.OnClickListener onClickListener, int intIcon) {
		View layout = helper.inflate(R.layout.message);
		TextView message = (TextView) layout.findViewById(R.id.message_info);
		message.setText(emptyMsg);
		ImageView messageIcon = (ImageView) layout.findViewById(R.id.message_icon);
		// intIcon must be a drawable resource id; it replaces the icon that the message layout
		// shows by default.
		messageIcon.setImageResource(intIcon);
		if (null != onClickListener) {
			layout.setOnClickListener(onClickListener);
		}

		helper.showLayout(layout);
	}

	/**
	 * Shows loading view
	 */
	public void showLoading() {
		View layout = helper.inflate(R.layout.page_loading);
		helper.showLayout(layout);
	}

	/**
	 * Restores view
	 */
	public void restore() {
		helper.restoreView();
	}

}
