/*
 * Builds a titleless dialog with a spinner above a message, without showing it. The caller calls
 * show and later dismiss or cancel.
 */
package com.garlevel.UI;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：转圈加提示文字，由调用者show。
 */
public class MyDialog {

	public static Dialog createLoadingDialog(Context context, String msg) {
		// A 16 dp padding in pixels, e.g. 32 px at density 2.0, applied on all four sides.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(padding, padding, padding, padding);
		layout.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText(msg);
		layout.addView(text);
		Dialog dialog = new Dialog(context);
		// requestWindowFeature must run before setContentView, or the dialog window rejects the
		// feature request.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		return dialog;
	}
}
