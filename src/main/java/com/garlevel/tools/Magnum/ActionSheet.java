/*
 * Builds a dialog pinned to the bottom of the screen from stacked text rows. The builder owns one
 * vertical white LinearLayout, and each call appends a row in call order. setTitle must therefore
 * come first to appear on top, and addCancelListener last to sit at the bottom.
 */
package com.garlevel.tools.Magnum;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom sheet: an optional title, one row per sheet and a cancel row. create() shows it.
 */
public class ActionSheet extends Dialog {

    /**
     * Private, so sheets are made only through DialogBuilder.create.
     */
    private ActionSheet(Activity activity) {
        super(activity);
    }

    public static class DialogBuilder {
        private Activity activity;
        private LinearLayout layout;

        public DialogBuilder(Activity activity) {
            this.activity = activity;
            layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setBackgroundColor(0xFFFFFFFF);
        }

        private TextView addRow(String text, View.OnClickListener listener) {
            // Padding of 14 dp in pixels; for example, density 3.0 gives 42 px on each side.
            int padding = (int) (14 * activity.getResources().getDisplayMetrics().density);
            TextView row = new TextView(activity);
            row.setText(text);
            row.setGravity(Gravity.CENTER);
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(listener);
            layout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return row;
        }

        public DialogBuilder setTitle(String title) {
            addRow(title, null).setTextColor(0xFF999999);
            return this;
        }

        public DialogBuilder addSheet(String text, View.OnClickListener listener) {
            addRow(text, listener);
            return this;
        }

        public DialogBuilder addCancelListener(View.OnClickListener listener) {
            // No row dismisses the dialog by itself, so a listener must call dismiss on the sheet
            // that create returned.
            addRow("取消", listener);
            return this;
        }

        public ActionSheet create() {
            ActionSheet sheet = new ActionSheet(activity);
            // Dialog requires the no-title feature to be requested before setContentView. The
            // window is then stretched to full width and anchored at the bottom.
            sheet.requestWindowFeature(Window.FEATURE_NO_TITLE);
            sheet.setContentView(layout);
            Window window = sheet.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            sheet.show();
            return sheet;
        }
    }
}
