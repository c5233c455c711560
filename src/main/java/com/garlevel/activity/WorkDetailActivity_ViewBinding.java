/*
 * Connects WorkDetailActivity's views to its layout: the constructor looks up each required view
 * in source, stores it in the activity's field, and attaches debounced click listeners that call
 * onclick, onViewClicked, preview and chooseFile. Views that get listeners are also kept here so
 * unbind can detach them; unbind then nulls the activity's fields and these stored views, and a
 * second unbind throws IllegalStateException.
 */
package com.garlevel.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlevel.UI.datawheel.TVWithDataWheel;
import com.garlevel.hljrb.jb.R;
import com.garlevel.tools.fswebview.ScrollContainListView;
import com.garlevel.tools.fswebview.SimpleWebViewLayout;

/**
 * T lets a subclass of WorkDetailActivity use the same binding.
 */
public class WorkDetailActivity_ViewBinding<T extends WorkDetailActivity> implements Unbinder {
  protected T target;

  /**
   * These view fields are kept only so unbind can remove each click listener.
   */
  private View tvNewsTypeView;

  private View tvTagView;

  private View tvNewsAddrView;

  private View backView;

  private View tvPreviewView;

  private View ibChooseFileView;

  /**
   * A missing id makes Utils.findRequiredView fail with the given description, so the layout must
   * contain every id looked up below.
   */
  public WorkDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_news_type, "field 'tv_news_type' and method 'onclick'");
    target.tv_news_type = Utils.castView(view, R.id.tv_news_type, "field 'tv_news_type'", TVWithDataWheel.class);
    tvNewsTypeView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first is handled,
    // so a double tap runs target.onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three wheels share onclick, which casts the clicked view back to TVWithDataWheel.
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tag, "field 'tv_tag' and method 'onclick'");
    target.tv_tag = Utils.castView(view, R.id.tv_tag, "field 'tv_tag'", TVWithDataWheel.class);
    tvTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_news_addr, "field 'tv_news_addr' and method 'onclick'");
    target.tv_news_addr = Utils.castView(view, R.id.tv_news_addr, "field 'tv_news_addr'", TVWithDataWheel.class);
    tvNewsAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // These views get a field but no listener here; some, such as the cover controls, get
    // listeners in the activity's onCreate.
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
    target.et_author = Utils.findRequiredViewAsType(source, R.id.et_author, "field 'et_author'", EditText.class);
    target.mSwl = Utils.findRequiredViewAsType(source, R.id.swl, "field 'mSwl'", SimpleWebViewLayout.class);
    target.ll_cover = Utils.findRequiredViewAsType(source, R.id.ll_cover, "field 'll_cover'", LinearLayout.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.lv_attachment = Utils.findRequiredViewAsType(source, R.id.lv_attachment, "field 'lv_attachment'", ScrollContainListView.class);
    target.rl_iv_wrapper = Utils.findRequiredViewAsType(source, R.id.rl_iv_wrapper, "field 'rl_iv_wrapper'", RelativeLayout.class);
    target.tv_start_crop = Utils.findRequiredViewAsType(source, R.id.tv_start_crop, "field 'tv_start_crop'", TextView.class);
    target.tv_delete_cover = Utils.findRequiredViewAsType(source, R.id.tv_delete_cover, "field 'tv_delete_cover'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_preview, "field 'tv_preview' and method 'preview'");
    target.tv_preview = Utils.castView(view, R.id.tv_preview, "field 'tv_preview'", TextView.class);
    tvPreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.preview();
      }
    });
    // ib_choose_file has no field in the activity; only its view is kept here for unbind.
    view = Utils.findRequiredView(source, R.id.ib_choose_file, "method 'chooseFile'");
    ibChooseFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseFile();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_news_type = null;
    target.tv_tag = null;
    target.tv_news_addr = null;
    target.back = null;
    target.et_title = null;
    target.et_author = null;
    target.mSwl = null;
    target.ll_cover = null;
    target.iv_cover = null;
    target.lv_attachment = null;
    target.rl_iv_wrapper = null;
    target.tv_start_crop = null;
    target.tv_delete_cover = null;
    target.tv_preview = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // listeners that reach target.
    tvNewsTypeView.setOnClickListener(null);
    tvNewsTypeView = null;
    tvTagView.setOnClickListener(null);
    tvTagView = null;
    tvNewsAddrView.setOnClickListener(null);
    tvNewsAddrView = null;
    backView.setOnClickListener(null);
    backView = null;
    tvPreviewView.setOnClickListener(null);
    tvPreviewView = null;
    ibChooseFileView.setOnClickListener(null);
    ibChooseFileView = null;

    this.target = null;
  }
}
