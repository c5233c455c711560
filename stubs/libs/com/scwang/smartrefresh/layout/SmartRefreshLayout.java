// Stand-in for SmartRefreshLayout: a container whose autoRefresh/autoLoadmore call their listeners.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout {
	private OnRefreshListener refreshListener;
	private OnLoadmoreListener loadmoreListener;
	private boolean enableLoadmore;

	public SmartRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setEnableLoadmore(boolean enable) {
		enableLoadmore = enable;
	}

	public void setEnableAutoLoadmore(boolean enable) {
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setOnLoadmoreListener(OnLoadmoreListener listener) {
		loadmoreListener = listener;
	}

	public void finishRefresh() {
	}

	public void finishLoadmore() {
	}

	/**
	 * Calls the listener at once, with no header animation, and no pull gesture triggers it,
	 * unlike the library.
	 */
	public void autoRefresh() {
		if (refreshListener != null) refreshListener.onRefresh(this);
	}

	public void autoLoadmore() {
		if (enableLoadmore && loadmoreListener != null) loadmoreListener.onLoadmore(this);
	}
}
