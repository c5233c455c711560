/*
 * Connects ChooseCategoryDialog's list and confirm views to its fields and sends debounced taps on
 * iv_enter to onViewClicked. unbind undoes all of this.
 */
package com.garlevel.UI.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlevel.hljrb.jb.R;

public class ChooseCategoryDialog_ViewBinding<T extends ChooseCategoryDialog> implements Unbinder {
  protected T target;

  private View ivEnterView;

  public ChooseCategoryDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mLvMedia = Utils.findRequiredViewAsType(source, R.id.lv_media, "field 'mLvMedia'", ListView.class);
    // findRequiredView throws if the layout has no iv_enter view, so the dialog's layout must
    // include it.
    view = Utils.findRequiredView(source, R.id.iv_enter, "field 'mIvEnter' and method 'onViewClicked'");
    target.mIvEnter = Utils.castView(view, R.id.iv_enter, "field 'mIvEnter'", ImageView.class);
    ivEnterView = view;
    // DebouncingOnClickListener ignores further clicks that arrive right after one it has handled,
    // so a double tap does not confirm twice.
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
    // A second call to unbind fails here, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLvMedia = null;
    target.mIvEnter = null;

    // Removing the listener drops its reference to target along with the view.
    ivEnterView.setOnClickListener(null);
    ivEnterView = null;

    this.target = null;
  }
}
