/*
 * A horizontally scrolling row of text tabs, one per ViewPager page. setViewPager stores the
 * pager, listens for page changes and builds the tabs from the pager's adapter. updateTabs colours
 * the current tab and scrolls it toward the middle of the strip. That runs after every page
 * change, rebuild or colour change. Tapping a tab moves the pager to its page.
 */
package com.garlevel.UI;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 栏目标签条：每页一个文字标签，点击切换页面，滑动时选中标签跟随。
 */
public class SupperPagerSlidingTabStripp extends HorizontalScrollView {

	/**
	 * When the pager's adapter implements this, a tab shows getPageSummary instead of the
	 * adapter's page title.
	 */
	public interface PagerSlidingTabStripAdapterInterface {
		CharSequence getPageSummary(int position);
	}

	private LinearLayout tabsContainer;
	private ViewPager pager;
	private int selectColor = 0xFFEE3333;
	private int textColor = 0xFF333333;

	public SupperPagerSlidingTabStripp(Context context) {
		this(context, null);
	}

	public SupperPagerSlidingTabStripp(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SupperPagerSlidingTabStripp(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setTabTextSelectColor(int color) {
		selectColor = color;
		updateTabs();
	}

	/**
	 * The pager must already have an adapter, because the rebuild below reads it straight away.
	 */
	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				updateTabs();
			}
		});
		notifyDataSetChanged();
	}

	/**
	 * Rebuilds every tab from scratch. It may only run after setViewPager, since it reads pager
	 * without a null check. Call it again whenever the adapter's page count or titles change.
	 */
	public void notifyDataSetChanged() {
		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView tab = new TextView(getContext());
			// A per-position index is captured for each tab, so a click always selects its own
			// page.
			tab.setText(adapter instanceof PagerSlidingTabStripAdapterInterface
					? ((PagerSlidingTabStripAdapterInterface) adapter).getPageSummary(i) : adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(padding, 0, padding, 0);
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		updateTabs();
	}

	/**
	 * The pager null check lets setTabTextSelectColor be called before setViewPager without
	 * failing.
	 */
	private void updateTabs() {
		if (pager == null) {
			return;
		}
		int current = pager.getCurrentItem();
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			((TextView) tabsContainer.getChildAt(i)).setTextColor(i == current ? selectColor : textColor);
		}
		final View tab = tabsContainer.getChildAt(current);
		if (tab != null) {
			// Posted so the scroll uses the tab's laid-out position and width, which are not yet
			// final right after the tabs are rebuilt.
			post(new Runnable() {
				@Override
				public void run() {
					// Centres the tab: with a strip 400 wide and a tab at left 500 and width 100,
					// the target is 500 - (400 - 100) / 2 = 350, putting the tab at 150–250 of the
					// visible 400.
					smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
				}
			});
		}
	}
}
