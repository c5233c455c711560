/*
 * A ListView with pull-down refresh and tap-or-swipe load more. Pull refresh works by growing and
 * shrinking a zero-height header during touch moves. On release it either locks the header at the
 * threshold and calls onRefresh, or collapses it. The owner ends each cycle with stopRefresh or
 * stopLoadMore, which clear the flags that block repeat calls. The footer exists in the list only
 * while pull-load is enabled.
 */
package com.garlevel.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的ListView。头部总是占第0行，数据从第1行开始。
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener listener;
	private LinearLayout header;
	private TextView headerHint;
	private TextView headerTime;
	private TextView footer;
	private boolean pullRefresh = true;
	private boolean pullLoad;
	private boolean refreshing;
	private boolean loading;
	/**
	 * -1 means no gesture is being tracked, so a MOVE that arrives without a DOWN starts tracking
	 * from its own position.
	 */
	private float lastY = -1;
	private float downY;
	/**
	 * 60 dp in pixels. It is the pull height that arms a refresh, the height the header holds
	 * while refreshing, and the upward swipe distance that triggers load more.
	 */
	private int threshold;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
		header = new LinearLayout(context);
		header.setOrientation(LinearLayout.VERTICAL);
		header.setGravity(Gravity.CENTER);
		headerHint = new TextView(context);
		headerHint.setText("下拉刷新");
		headerTime = new TextView(context);
		header.addView(headerHint);
		header.addView(headerTime);
		// ListView measures a row of height 0 as wrap content, so the header sits in a holder row that wraps its height
		LinearLayout holder = new LinearLayout(context);
		holder.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(holder, null, false);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, threshold / 4, 0, threshold / 4);
		footer.setText("查看更多");
	}

	public void setXListViewListener(IXListViewListener l) {
		listener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		// Adds or removes the footer only when the state actually changes, so repeated calls with
		// the same value never add it twice or remove it when absent.
		if (enable && !pullLoad) {
			addFooterView(footer);
		} else if (!enable && pullLoad) {
			removeFooterView(footer);
		}
		pullLoad = enable;
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	/**
	 * Clears the refreshing flag and collapses the header; until this is called, further pulls are
	 * ignored.
	 */
	public void stopRefresh() {
		refreshing = false;
		headerHint.setText("下拉刷新");
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		loading = false;
		footer.setText("查看更多");
	}

	private void setHeaderHeight(int height) {
		header.getLayoutParams().height = Math.max(height, 0);
		header.requestLayout();
	}

	private void startLoadMore() {
		// The loading flag blocks a second onLoadMore until stopLoadMore is called, and nothing
		// happens while pull-load is off or no listener is set.
		if (pullLoad && !loading && listener != null) {
			loading = true;
			footer.setText("正在加载...");
			listener.onLoadMore();
		}
	}

	@Override
	public boolean performItemClick(View view, int position, long id) {
		// Header rows are not items, so taps on them are ignored.
		if (position < getHeaderViewsCount()) {
			return false;
		}
		// A tap on the footer row loads more instead of being reported as an item click. Without a
		// footer, getFooterViewsCount is 0 and no item position reaches this branch.
		if (position >= getCount() - getFooterViewsCount()) {
			startLoadMore();
			return true;
		}
		return super.performItemClick(view, position, id);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = downY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (lastY == -1) {
				lastY = downY = ev.getRawY();
			}
			float dy = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			int height = header.getLayoutParams().height;
			// A pull starts only at the top of the list with a downward move. Once the header is
			// showing, upward moves are also handled so they shrink it.
			if (pullRefresh && !refreshing && getFirstVisiblePosition() == 0 && (height > 0 || dy > 0)) {
				// The finger distance is damped by 1.8, e.g. a 90 px drag grows the header by 50
				// px; setHeaderHeight clamps any negative result to 0.
				setHeaderHeight((int) (height + dy / 1.8f));
				// The hint is chosen from the height before this move, so it lags one event behind
				// the new height.
				headerHint.setText(height > threshold ? "松开刷新数据" : "下拉刷新");
				setSelection(0);
				// Consuming the move keeps the ListView from scrolling while the header is being
				// pulled, and setSelection(0) keeps the header row in view.
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Released past the threshold: the refresh starts and the header stays open. Released
			// short of it: the header collapses. An ongoing refresh leaves the header as it is.
			if (pullRefresh && !refreshing && header.getLayoutParams().height > threshold) {
				refreshing = true;
				headerHint.setText("正在加载...");
				setHeaderHeight(threshold);
				if (listener != null) {
					listener.onRefresh();
				}
			} else if (!refreshing) {
				setHeaderHeight(0);
			}
			// An upward swipe longer than the threshold, measured from the DOWN point, loads more,
			// but only when the last row, the footer if present, is visible.
			if (downY - ev.getRawY() > threshold && getLastVisiblePosition() == getCount() - 1) {
				startLoadMore();
			}
			// Resets the sentinel so the next gesture starts fresh.
			lastY = -1;
			break;
		}
		return super.onTouchEvent(ev);
	}
}
