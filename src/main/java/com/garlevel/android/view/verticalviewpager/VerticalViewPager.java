/*
 * Turns the horizontal ViewPager into a vertical one. The page transformer cancels the horizontal
 * slide and moves each page along Y by the same fraction. Touch points are mirrored across the
 * diagonal so a vertical drag reaches the base class as a horizontal one.
 */
package com.garlevel.android.view.verticalviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖向翻页的ViewPager：页面变换把横向翻页换成竖向，触摸事件的x/y互换。
 */
public class VerticalViewPager extends ViewPager {

	public VerticalViewPager(Context context) {
		this(context, null);
	}

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOverScrollMode(OVER_SCROLL_NEVER);
		setPageTransformer(true, new PageTransformer() {
			@Override
			public void transformPage(View page, float position) {
				// Offsetting X by minus position times width undoes the side-by-side layout, so
				// only the Y offset moves pages.
				page.setTranslationX(page.getWidth() * -position);
				page.setTranslationY(page.getHeight() * position);
			}
		});
	}

	private MotionEvent swapXY(MotionEvent ev) {
		// Scales each coordinate to the other axis; for example, on a 1080x1920 view y=960 becomes
		// x=540. The same event object is mutated and returned.
		float x = ev.getY() / getHeight() * getWidth();
		float y = ev.getX() / getWidth() * getHeight();
		ev.setLocation(x, y);
		return ev;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
		// Swapping a second time restores the original point, so children still see real
		// coordinates.
		swapXY(ev);
		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(swapXY(ev));
	}
}
