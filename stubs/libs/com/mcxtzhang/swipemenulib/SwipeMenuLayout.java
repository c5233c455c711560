// Stand-in for SwipeMenuLayout: a row whose menu children stay closed.
package com.mcxtzhang.swipemenulib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SwipeMenuLayout extends LinearLayout {
	public SwipeMenuLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSwipeEnable(boolean enable) {
	}

	public void smoothClose() {
	}
}
