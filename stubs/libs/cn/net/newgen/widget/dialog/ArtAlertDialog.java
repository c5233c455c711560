// Stand-in for the company alert dialog library's ArtAlertDialog: title, message and two buttons, built in code.
package cn.net.newgen.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ArtAlertDialog extends Dialog {
	public final Button okButton, cancelButton;

	public ArtAlertDialog(Context context, String message, String okText, String cancelText, OnArtClickListener listener) {
		this(context, message, null, okText, cancelText, listener);
	}

	public ArtAlertDialog(Context context, String message, String title, String okText, String cancelText, final OnArtClickListener listener) {
		super(context);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		if (title != null) {
			TextView titleView = new TextView(context);
			titleView.setText(title);
			root.addView(titleView);
		}
		TextView messageView = new TextView(context);
		messageView.setText(message);
		root.addView(messageView);
		LinearLayout buttons = new LinearLayout(context);
		okButton = new Button(context);
		okButton.setText(okText);
		okButton.setOnClickListener(v -> {
			listener.okButtonClick();
			dismiss();
		});
		cancelButton = new Button(context);
		cancelButton.setText(cancelText);
		cancelButton.setOnClickListener(v -> {
			listener.cancelButtonClick();
			dismiss();
		});
		buttons.addView(okButton);
		buttons.addView(cancelButton);
		root.addView(buttons);
		setContentView(root);
	}

	public interface OnArtClickListener {
		void okButtonClick();

		void cancelButtonClick();
	}
}
