/*
 * Builds a modal tip dialog with a title, a message and cancel/confirm buttons. The Builder
 * collects texts, where the defaults stay if a setter is never called, plus an optional callback.
 * create() then inflates the layout and fills in the texts. Either button first notifies the
 * callback, if one was set, and then dismisses the dialog.
 */
package com.garlevel.UI;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garlevel.hljrb.jb.R;

/**
 * 自定义对话框
 */

public class CommonTipDialog extends Dialog {

  public CommonTipDialog(Context context, int theme) {
    super(context, theme);
  }

  public static class Builder {
    /**
     * Context used both to get the inflater and as the owner of the dialog that create() builds.
     */
    Context context;
    LayoutInflater layoutInflater;
    String title = "默认标题";
    String content = "默认内容";
    String cancelText = "取消";
    String enterText = "确认";
    CommonTipDialogInterface commonTipDialogInterface;

    TextView tvTitle;
    TextView tvContent;
    TextView tvCancel;
    TextView tvEnter;

    public Builder(Context context) {
      this.context = context;
      layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public Builder setTitle(String title) {
      this.title = title;
      return this;
    }

    public Builder setContent(String content) {
      this.content = content;
      return this;
    }

    public Builder setCancelText(String cancelText) {
      this.cancelText = cancelText;
      return this;
    }

    public Builder setEnterText(String enterText) {
      this.enterText = enterText;
      return this;
    }

    public Builder setCommonTipDialogInterface(CommonTipDialogInterface commonTipDialogInterface) {
      this.commonTipDialogInterface = commonTipDialogInterface;
      return this;
    }

    /**
     * Each call builds a new dialog from the builder's current values and rebinds the four
     * TextView fields to that dialog's views, so the fields only refer to the most recently
     * created one.
     */
    public CommonTipDialog create() {
      final CommonTipDialog dialog = new CommonTipDialog(context, R.style.Dialog);
      View layout = layoutInflater.inflate(R.layout.dialog_common_tip, null);
      // Touches outside the window do not close it, so the dialog normally ends through one of its
      // two buttons.
      dialog.setCanceledOnTouchOutside(false);
      tvTitle = layout.findViewById(R.id.tv_title);
      tvContent = layout.findViewById(R.id.tv_content);
      tvCancel = layout.findViewById(R.id.tv_cancel);
      tvEnter = layout.findViewById(R.id.tv_enter);
      tvTitle.setText(title);
      tvContent.setText(content);
      tvCancel.setText(cancelText);
      tvEnter.setText(enterText);
      // The callback runs before dismiss, so it sees the dialog still showing; with no callback
      // set, a tap only closes the dialog.
      tvEnter.setOnClickListener(
          view -> {
            if (commonTipDialogInterface != null) {
              commonTipDialogInterface.onEnter();
            }
            dialog.dismiss();
          });
      tvCancel.setOnClickListener(
          view -> {
            if (commonTipDialogInterface != null) {
              commonTipDialogInterface.onCancel();
            }
            dialog.dismiss();
          });
      dialog.setContentView(layout);
      return dialog;
    }
  }


  public interface CommonTipDialogInterface {
    void onEnter();

    void onCancel();
  }
}
