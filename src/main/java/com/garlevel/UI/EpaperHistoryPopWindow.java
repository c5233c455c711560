package com.garlevel.UI;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 往期报纸：列出最近30天的日期，选中后关闭并把日期(yyyy-MM-dd)交给监听者。
 */
public class EpaperHistoryPopWindow extends PopupWindow {

	public interface EpaperDateSelected {
		void selected(String date);
	}

	public EpaperHistoryPopWindow(Context context, final EpaperDateSelected listener) {
		super(context);
		final List<String> dates = new ArrayList<String>();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		Calendar calendar = Calendar.getInstance();
		for (int i = 0; i < 30; i++) {
			dates.add(sdf.format(calendar.getTime()));
			calendar.add(Calendar.DAY_OF_MONTH, -1);
		}
		ListView listView = new ListView(context);
		listView.setBackgroundColor(0xFFFFFFFF);
		listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, dates));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dismiss();
				listener.selected(dates.get(position));
			}
		});
		setContentView(listView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight((int) (300 * context.getResources().getDisplayMetrics().density));
	}
}
