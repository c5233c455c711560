// Stand-in for the SlidingMenu library's SlidingMenu: holds the activity content and a hidden menu.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0;
	public static final int TOUCHMODE_NONE = 2;
	public static final int SLIDING_CONTENT = 1;
	private View menu;

	public SlidingMenu(Activity activity) {
		super(activity);
	}

	/**
	 * This and the setters below change nothing, and no swipe opens the menu; in the library they
	 * shape the sliding behaviour.
	 */
	public void setMode(int mode) {
	}

	public void setTouchModeAbove(int mode) {
	}

	public void setShadowWidthRes(int res) {
	}

	public void setBehindOffsetRes(int res) {
	}

	public void setFadeDegree(float degree) {
	}

	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
		View content = parent.getChildAt(0);
		parent.removeView(content);
		addView(content);
		parent.addView(this);
	}

	public void setMenu(int res) {
		menu = LayoutInflater.from(getContext()).inflate(res, this, false);
		menu.setVisibility(GONE);
		addView(menu);
	}

	public void setBehindWidth(int width) {
		menu.getLayoutParams().width = width;
	}

	public boolean isMenuShowing() {
		return menu.getVisibility() == VISIBLE;
	}

	public void showContent() {
		menu.setVisibility(GONE);
	}
}
