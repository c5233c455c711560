// Stand-in for Android-PickerView's TimePickerView: a dialog with a date and a time picker; "确定" hands back the pick.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
	private final DatePicker date;
	private final TimePicker time;
	private final Dialog dialog;

	public TimePickerView(Context context, OnTimeSelectListener listener) {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		Button submit = new Button(context);
		submit.setText("确定");
		date = new DatePicker(context);
		time = new TimePicker(context);
		time.setIs24HourView(true);
		root.addView(submit);
		root.addView(date);
		root.addView(time);
		// Only this button reports a pick; the dialog has no cancel button, unlike
		// Android-PickerView's top bar, which has one.
		submit.setOnClickListener(v -> {
			Calendar c = Calendar.getInstance();
			c.set(date.getYear(), date.getMonth(), date.getDayOfMonth(), time.getHour(), time.getMinute(), 0);
			listener.onTimeSelect(c.getTime(), v);
			dismiss();
		});
		dialog = new Dialog(context);
		dialog.setContentView(root);
	}

	public void setDate(Calendar c) {
		date.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		time.setHour(c.get(Calendar.HOUR_OF_DAY));
		time.setMinute(c.get(Calendar.MINUTE));
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
