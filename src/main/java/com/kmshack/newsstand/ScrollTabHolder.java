/*
 * Callbacks to adjust a list's scroll and report its scrolling with the page position.
 */
package com.kmshack.newsstand;

import android.widget.AbsListView;

public interface ScrollTabHolder {

	void adjustScroll(int scrollHeight);

	void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition);

}
