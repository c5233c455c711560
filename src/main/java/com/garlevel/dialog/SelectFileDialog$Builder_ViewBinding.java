/*
 * Binds the three icon views of a SelectFileDialog.Builder's layout to the builder's fields and
 * sends their clicks to the builder's onViewClicked. The constructor looks up each required view
 * by id, casts it to ImageView and stores it in the target. It also keeps its own reference to
 * each view so that unbind can detach the listeners. unbind clears the target's fields, the
 * listeners and finally the target itself, so the binding can be released only once.
 */
package com.garlevel.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlevel.hljrb.jb.R;

public class SelectFileDialog$Builder_ViewBinding<T extends SelectFileDialog.Builder> implements Unbinder {
  protected T target;

  private View ivPictureView;

  private View ivVideoView;

  private View ivAudioView;

  public SelectFileDialog$Builder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If the id is absent from the layout, the lookup fails, and this description is used in the
    // error message.
    view = Utils.findRequiredView(source, R.id.iv_picture, "field 'mIvPicture' and method 'onViewClicked'");
    target.mIvPicture = Utils.castView(view, R.id.iv_picture, "field 'mIvPicture'", ImageView.class);
    ivPictureView = view;
    // The debouncing listener drops a rapid repeat tap, so the menu callback is not fired twice by
    // one quick double press.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video, "field 'mIvVideo' and method 'onViewClicked'");
    target.mIvVideo = Utils.castView(view, R.id.iv_video, "field 'mIvVideo'", ImageView.class);
    ivVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_audio, "field 'mIvAudio' and method 'onViewClicked'");
    target.mIvAudio = Utils.castView(view, R.id.iv_audio, "field 'mIvAudio'", ImageView.class);
    ivAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvPicture = null;
    target.mIvVideo = null;
    target.mIvAudio = null;

    ivPictureView.setOnClickListener(null);
    ivPictureView = null;
    ivVideoView.setOnClickListener(null);
    ivVideoView = null;
    ivAudioView.setOnClickListener(null);
    ivAudioView = null;

    // Cleared last, so the null check above marks this binding as spent only after all views are
    // released.
    this.target = null;
  }
}
