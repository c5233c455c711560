/*
 * Base activity offering an opt-in right-swipe-to-finish gesture and a helper that starts another
 * activity with optional extras. dispatchTouchEvent feeds the detector only while the flag set by
 * setNeedBackGesture is true.
 */
package com.garlevel.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 基类：可开启右滑返回手势，readyGo跳转页面。
 */
public class BaseActivity extends Activity {

	private boolean needBackGesture;
	private GestureDetector gestureDetector;

	public void setNeedBackGesture(boolean need) {
		needBackGesture = need;
		if (need && gestureDetector == null) {
			gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
				@Override
				public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
					if (e1 != null && e2 != null) {
						float dx = e2.getX() - e1.getX();
						// Finishes only on a rightward fling longer than a quarter of the screen
						// width and more than twice its vertical travel; for example, on a
						// 1080-pixel screen dx must exceed 270.
						if (dx > getResources().getDisplayMetrics().widthPixels / 4 && dx > 2 * Math.abs(e2.getY() - e1.getY())) {
							finish();
							return true;
						}
					}
					return false;
				}
			});
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (needBackGesture) {
			gestureDetector.onTouchEvent(ev);
		}
		// The detector only observes, so every event still follows normal dispatch.
		return super.dispatchTouchEvent(ev);
	}

	protected void readyGo(Class<?> clazz, Bundle bundle) {
		Intent intent = new Intent(this, clazz);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}
}
