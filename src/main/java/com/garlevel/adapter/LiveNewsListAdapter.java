/*
 * Binds each Live item to a row showing its logo, title, description, formatted creation time and
 * state. Rows are recycled through a Holder kept in the view's tag, so findViewById runs only when
 * a row is first inflated.
 */
package com.garlevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlevel.domain.Live;
import com.garlevel.hljrb.jb.R;
import com.garlevel.tools.Time;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 直播列表适配器：封面、标题、简介、时间和直播状态。
 */
public class LiveNewsListAdapter extends BaseAdapter {
	List<Live> liveList;
	LayoutInflater layoutInflater;

	public LiveNewsListAdapter(Context context, List<Live> liveList) {
		this.layoutInflater = LayoutInflater.from(context);
		this.liveList = liveList;
	}

	public int getCount() {
		return liveList.size();
	}

	public Object getItem(int position) {
		return liveList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// New rows are inflated and their subviews cached in a Holder; recycled rows reuse the
		// Holder from their tag.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.live_news_list_item, parent, false);
			holder = new Holder();
			holder.logo = (ImageView) convertView.findViewById(R.id.live_item_logo);
			holder.title = (TextView) convertView.findViewById(R.id.live_item_title);
			holder.description = (TextView) convertView.findViewById(R.id.live_item_description);
			holder.time = (TextView) convertView.findViewById(R.id.live_item_time);
			holder.state = (TextView) convertView.findViewById(R.id.live_item_state);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		Live live = liveList.get(position);
		ImageLoader.getInstance().displayImage(live.getLogoUrl(), holder.logo);
		holder.title.setText(live.getTitle());
		holder.description.setText(live.getDescription());
		// The raw creation time is passed through Time.strToDate before display.
		holder.time.setText(Time.strToDate(live.getCreateTime()));
		// Livestate 0 shows "直播中" (live); any other value shows "已结束" (ended).
		holder.state.setText(live.getLivestate() == 0 ? "直播中" : "已结束");
		return convertView;
	}

	class Holder {
		ImageView logo;
		TextView title;
		TextView description;
		TextView time;
		TextView state;
	}
}
