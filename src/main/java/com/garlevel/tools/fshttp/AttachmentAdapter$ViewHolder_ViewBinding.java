/*
 * Fills the view fields of an AttachmentAdapter.ViewHolder from a row's inflated layout, and later
 * clears them. The constructor looks up each of the seven views by id and casts it to its declared
 * type, failing if one is missing. unbind sets those same fields back to null and drops the held
 * target, so it can run only once per binding.
 */
package com.garlevel.tools.fshttp;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.garlevel.hljrb.jb.R;

public class AttachmentAdapter$ViewHolder_ViewBinding<T extends AttachmentAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public AttachmentAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvAttachment = Utils.findRequiredViewAsType(source, R.id.iv_attachment, "field 'mIvAttachment'", ImageView.class);
    target.mEditAttachment = Utils.findRequiredViewAsType(source, R.id.edit_attachment, "field 'mEditAttachment'", EditText.class);
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    target.mTvSetFace = Utils.findRequiredViewAsType(source, R.id.tv_set_face, "field 'mTvSetFace'", TextView.class);
    target.rlIvWrapper = Utils.findRequiredViewAsType(source, R.id.rl_iv_wrapper, "field 'rlIvWrapper'", RelativeLayout.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    target.smlRoot = Utils.findRequiredViewAsType(source, R.id.sml_root, "field 'smlRoot'", SwipeMenuLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so the clearing step happens exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvAttachment = null;
    target.mEditAttachment = null;
    target.mTvDelete = null;
    target.mTvSetFace = null;
    target.rlIvWrapper = null;
    target.ivPlay = null;
    target.smlRoot = null;

    this.target = null;
  }
}
