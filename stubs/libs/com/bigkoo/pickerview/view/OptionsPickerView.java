// Stand-in for Android-PickerView's OptionsPickerView: a dialog with the custom layout over a list of the options.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView {
	private final OnOptionsSelectListener listener;
	private final ListView list;
	private final Dialog dialog;

	public OptionsPickerView(Context context, OnOptionsSelectListener listener, int layoutRes, CustomListener customListener) {
		this.listener = listener;
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		View custom = LayoutInflater.from(context).inflate(layoutRes, root, false);
		root.addView(custom);
		list = new ListView(context);
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		root.addView(list);
		customListener.customLayout(custom);
		dialog = new Dialog(context);
		dialog.setContentView(root);
	}

	/**
	 * Lists only options1; options2 and options3 are ignored, unlike Android-PickerView, which
	 * shows them as further wheels.
	 */
	public void setNPicker(List<?> options1, List<?> options2, List<?> options3) {
		list.setAdapter(new ArrayAdapter<Object>(list.getContext(), android.R.layout.simple_list_item_single_choice, options1.toArray()));
	}

	public void setSelectOptions(int option1) {
		list.setItemChecked(option1, true);
	}

	public void returnData() {
		listener.onOptionsSelect(list.getCheckedItemPosition(), 0, 0, list);
	}

	public void show(View v) {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
