/*
 * A BaolAdapter subclass for news lists that passes only the context and the news list to its
 * parent, so its rows look the same as BaolAdapter's.
 */
package com.garlevel.adapter;

import android.content.Context;

import com.garlevel.domain.NewsPub;
import com.garlevel.zslj.proxy.ADImageButtonProxy;

import java.util.List;

/**
 * 新闻列表适配器，行的样式同BaolAdapter。
 */
public class NewsListAdapter extends BaolAdapter {

	public NewsListAdapter(Context context, List<NewsPub> newsList, ADImageButtonProxy proxy) {
		super(context, newsList);
	}
}
