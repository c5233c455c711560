/*
 * A Button subclass that adds no behaviour of its own and keeps only the layout-inflation
 * constructor.
 */
package com.garlevel.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class CategoryButton extends Button {

	public CategoryButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
