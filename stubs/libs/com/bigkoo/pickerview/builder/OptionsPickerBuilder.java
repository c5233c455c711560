// Stand-in for Android-PickerView's OptionsPickerBuilder.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
	private final Context context;
	private final OnOptionsSelectListener listener;
	private int layoutRes;
	private CustomListener customListener;

	public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public OptionsPickerBuilder setLayoutRes(int res, CustomListener customListener) {
		layoutRes = res;
		this.customListener = customListener;
		return this;
	}

	/**
	 * These setters ignore their argument and return this, whereas Android-PickerView's builder
	 * applies the colour or size.
	 */
	public OptionsPickerBuilder setBackgroundId(int color) {
		return this;
	}

	public OptionsPickerBuilder setSubmitColor(int color) {
		return this;
	}

	public OptionsPickerBuilder setCancelColor(int color) {
		return this;
	}

	public OptionsPickerBuilder setContentTextSize(int size) {
		return this;
	}

	public OptionsPickerView build() {
		return new OptionsPickerView(context, listener, layoutRes, customListener);
	}
}
