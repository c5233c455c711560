/*
 * Binds the views of a WorklistAdapter.LeftViewHolder from its inflated row by resource ID, and
 * clears those references again. The constructor looks up each view under the source view and
 * stores it, cast to the expected class, in the holder's fields. unbind nulls the same fields and
 * drops the target, so it works once per binding and throws on any later call.
 */
package com.garlevel.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlevel.UI.SlidingItemView;
import com.garlevel.hljrb.jb.R;

public class WorklistAdapter$LeftViewHolder_ViewBinding<T extends WorklistAdapter.LeftViewHolder> implements Unbinder {
  /**
   * Holder whose fields are filled; it becomes null after unbind, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * Each lookup goes through ButterKnife's findRequiredViewAsType, which fails with an error
   * naming the quoted field if the ID is absent from source, so the row layout must contain every
   * ID listed here.
   */
  public WorklistAdapter$LeftViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tv_author'", TextView.class);
    target.tv_use_media = Utils.findRequiredViewAsType(source, R.id.tv_use_media, "field 'tv_use_media'", TextView.class);
    target.ll_use_media = Utils.findRequiredViewAsType(source, R.id.ll_use_media, "field 'll_use_media'", LinearLayout.class);
    target.ll_status = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'll_status'", LinearLayout.class);
    target.tv_key2 = Utils.findRequiredViewAsType(source, R.id.tv_key2, "field 'tv_key2'", TextView.class);
    // The field name and the ID differ here: layout_left is bound from R.id.ll_left.
    target.layout_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'layout_left'", LinearLayout.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.rootSlide = Utils.findRequiredViewAsType(source, R.id.root_slide, "field 'rootSlide'", SlidingItemView.class);
    // Of the ib_ fields, ib_ruku alone is bound as an ImageButton; the others are TextViews,
    // matching the declared field types in the holder.
    target.ib_ruku = Utils.findRequiredViewAsType(source, R.id.ib_ruku, "field 'ib_ruku'", ImageButton.class);
    target.ib_dingshifabu = Utils.findRequiredViewAsType(source, R.id.ib_dingshifabu, "field 'ib_dingshifabu'", TextView.class);
    target.ib_shanchu = Utils.findRequiredViewAsType(source, R.id.ib_shanchu, "field 'ib_shanchu'", TextView.class);
    target.ib_zhijiefabu = Utils.findRequiredViewAsType(source, R.id.ib_zhijiefabu, "field 'ib_zhijiefabu'", TextView.class);
    target.ib_lijifabu = Utils.findRequiredViewAsType(source, R.id.ib_lijifabu, "field 'ib_lijifabu'", TextView.class);
    target.ib_chehui = Utils.findRequiredViewAsType(source, R.id.ib_chehui, "field 'ib_chehui'", TextView.class);
    target.ib_tuisong = Utils.findRequiredViewAsType(source, R.id.ib_tuisong, "field 'ib_tuisong'", TextView.class);
    target.ib_pullback = Utils.findRequiredViewAsType(source, R.id.ib_pullback, "field 'ib_pullback'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails, because the first call set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The order of clearing does not matter; every field assigned in the constructor is reset so
    // the holder keeps no view references.
    target.tv_status = null;
    target.tv_title = null;
    target.tv_time = null;
    target.tv_author = null;
    target.tv_use_media = null;
    target.ll_use_media = null;
    target.ll_status = null;
    target.tv_key2 = null;
    target.layout_left = null;
    target.ivImg = null;
    target.rootSlide = null;
    target.ib_ruku = null;
    target.ib_dingshifabu = null;
    target.ib_shanchu = null;
    target.ib_zhijiefabu = null;
    target.ib_lijifabu = null;
    target.ib_chehui = null;
    target.ib_tuisong = null;
    target.ib_pullback = null;

    this.target = null;
  }
}
