// Stand-in for SmartRefreshLayout's OnRefreshListener.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public interface OnRefreshListener {
	/**
	 * The parameter is SmartRefreshLayout in this stub, whereas the library's listener takes the
	 * RefreshLayout interface.
	 */
	void onRefresh(SmartRefreshLayout refreshlayout);
}
