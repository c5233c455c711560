/*
 * Connects PublishDialog's four TextViews and three click targets. btn_confirm calls
 * onViewClicked2, ll_set_timer calls onViewClicked(View) and ll_set_category calls
 * onViewClicked(). unbind clears the fields and listeners.
 */
package com.garlevel.UI.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlevel.hljrb.jb.R;

public class PublishDialog_ViewBinding<T extends PublishDialog> implements Unbinder {
  protected T target;

  private View btnConfirmView;

  private View llSetTimerView;

  private View llSetCategoryView;

  public PublishDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked2'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2();
      }
    });
    // btn_cancel is bound only as a field; its click listener comes from
    // PublishDialog.setOnCancelListener.
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    target.tv_selectedcates = Utils.findRequiredViewAsType(source, R.id.tv_selectedcates, "field 'tv_selectedcates'", TextView.class);
    target.tv_timer_time = Utils.findRequiredViewAsType(source, R.id.tv_timer_time, "field 'tv_timer_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_set_timer, "method 'onViewClicked'");
    llSetTimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so the switch on its id reaches the ll_set_timer case.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_set_category, "method 'onViewClicked'");
    llSetCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnConfirm = null;
    target.btnCancel = null;
    target.tv_selectedcates = null;
    target.tv_timer_time = null;

    // Each stored view drops its listener, so the listeners no longer hold target.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    llSetTimerView.setOnClickListener(null);
    llSetTimerView = null;
    llSetCategoryView.setOnClickListener(null);
    llSetCategoryView = null;

    this.target = null;
  }
}
