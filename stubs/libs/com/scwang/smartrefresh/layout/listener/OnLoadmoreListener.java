// Stand-in for SmartRefreshLayout's OnLoadmoreListener.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public interface OnLoadmoreListener {
	/**
	 * The parameter is SmartRefreshLayout in this stub, whereas the library's listener takes the
	 * RefreshLayout interface.
	 */
	void onLoadmore(SmartRefreshLayout refreshlayout);
}
