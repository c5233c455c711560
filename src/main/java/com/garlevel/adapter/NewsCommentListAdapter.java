/*
 * Shows Comment objects, one comment_item row each with content, commenter and time, reusing
 * recycled rows through a Holder kept in each view's tag.
 */
package com.garlevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garlevel.domain.Comment;
import com.garlevel.hljrb.jb.R;

import java.util.List;

public class NewsCommentListAdapter extends BaseAdapter {
	Context context;
	List<Comment> list;
	LayoutInflater layoutInflater;
	class Holder {
		TextView content;
		TextView preson;
		TextView ptime;
	}
	
	
	public NewsCommentListAdapter(Context context, List<Comment> list) {
		super();
		this.context = context;
		this.list = list;
		this.layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested.
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Comment comment = list.get(position);
		Holder holder = null;
		if(convertView == null) {
			convertView = layoutInflater.inflate(R.layout.comment_item, null);
			holder = new Holder();
			holder.content = (TextView) convertView.findViewById(R.id.commentContent);
			holder.preson = (TextView) convertView.findViewById(R.id.commentPreson);
			holder.ptime = (TextView) convertView.findViewById(R.id.ptime);
		}else {
			holder = (Holder) convertView.getTag();
		}
		holder.content.setText(comment.getContent());
		holder.preson.setText(comment.getCommentperson());
		holder.ptime.setText(comment.getPtime());
		convertView.setTag(holder);
		return convertView;
	}

}
