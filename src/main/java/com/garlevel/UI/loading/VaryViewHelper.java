/*
 * Swaps another layout into the original view's slot in its parent, and restoreView swaps the
 * original back. The first swap records the parent, the child index and the layout params. Every
 * later swap replaces the child at that index with the same params, so the replacement takes the
 * same place and size.
 */
package com.garlevel.UI.loading;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows another layout in the place of the given view, in its parent at the same index.
 */
public class VaryViewHelper implements IVaryViewHelper {

	private View view;
	private ViewGroup parentView;
	private int viewIndex;
	private ViewGroup.LayoutParams params;
	private View currentView;

	public VaryViewHelper(View view) {
		this.view = view;
	}

	@Override
	public View getView() {
		return view;
	}

	@Override
	public View getCurrentLayout() {
		return currentView;
	}

	@Override
	public void restoreView() {
		showLayout(view);
	}

	@Override
	public void showLayout(View layout) {
		// The parent is captured lazily. If the view is not yet attached, the call returns without
		// doing anything and the next call tries again.
		if (parentView == null) {
			if (view.getParent() == null) {
				return;
			}
			parentView = (ViewGroup) view.getParent();
			viewIndex = parentView.indexOfChild(view);
			params = view.getLayoutParams();
			currentView = view;
		}
		// Showing the layout that is already shown is a no-op, which also keeps restoreView from
		// removing and re-adding the original view.
		if (currentView == layout) {
			return;
		}
		currentView = layout;
		// The child at the recorded index is whatever was swapped in last. The layout is detached
		// from any previous parent first, because a view with a parent cannot be added again.
		parentView.removeViewAt(viewIndex);
		if (layout.getParent() != null) {
			((ViewGroup) layout.getParent()).removeView(layout);
		}
		// Reusing the original params makes the replacement take the same size and position rules
		// as the original view.
		parentView.addView(layout, viewIndex, params);
	}

	@Override
	public View inflate(int layoutId) {
		return LayoutInflater.from(getContext()).inflate(layoutId, null);
	}

	@Override
	public Context getContext() {
		return view.getContext();
	}
}
