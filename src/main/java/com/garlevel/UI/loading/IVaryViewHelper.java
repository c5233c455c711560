/*
 * Declares the view operations that VaryViewHelperController calls to inflate, show and restore
 * layouts.
 */
package com.garlevel.UI.loading;

import android.content.Context;
import android.view.View;

public interface IVaryViewHelper {

	View getView();

	View getCurrentLayout();

	void restoreView();

	void showLayout(View view);

	View inflate(int layoutId);

	Context getContext();
}
