/*
 * Connects SimpleWebViewLayout's three view fields to views found by id in the inflated layout,
 * and clears them again on unbind.
 */
package com.garlevel.tools.fswebview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlevel.hljrb.jb.R;

public class SimpleWebViewLayout_ViewBinding<T extends SimpleWebViewLayout> implements Unbinder {
  protected T target;

  public SimpleWebViewLayout_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.mWvEditor = Utils.findRequiredViewAsType(source, R.id.wv_editor, "field 'mWvEditor'", IWebView.class);
    target.mLlWvContainer = Utils.findRequiredViewAsType(source, R.id.ll_wv_container, "field 'mLlWvContainer'", LinearLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWvEditor = null;
    target.mLlWvContainer = null;
    target.mLoading = null;

    this.target = null;
  }
}
