/*
 * A bottom action sheet that offers picture, video and audio choices. The Builder collects a
 * context, visibility flags and a listener. create() inflates the layout, lets ButterKnife fill
 * the icon fields and attach clicks to onViewClicked, and hides the icons that were not requested.
 * It then pins the window to the bottom edge at full screen width. A tap on an icon reports the
 * choice to the listener and dismisses the dialog.
 */
package com.garlevel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.garlevel.hljrb.jb.R;

public class SelectFileDialog extends Dialog {

    public SelectFileDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    public interface OnMenuOnClickListener {
        void onPicture();

        void onVideo();

        void onAudio();
    }


    public static class Builder {
        Context mContext;

        ImageView mIvPicture;
        ImageView mIvVideo;
        ImageView mIvAudio;
        SelectFileDialog dialog;
        OnMenuOnClickListener onMenuOnClickListener;
        /**
         * Index 0 is picture, 1 is video and 2 is audio, and true shows the icon. For example,
         * {true, false, true} hides only video. An array passed to setType needs at least three
         * entries, or create fails on the index read.
         */
        boolean[] type = new boolean[]{true, true, true};

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setOnMenuOnClickListener(OnMenuOnClickListener onMenuOnClickListener) {
            this.onMenuOnClickListener = onMenuOnClickListener;
            return this;
        }

        public SelectFileDialog create() {
            dialog = new SelectFileDialog(mContext, R.style.ActionSheetStyle);
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_selelct_file, null);
            // Must run before the visibility calls, because binding is what fills mIvPicture,
            // mIvVideo and mIvAudio.
            ButterKnife.bind(this, view);
            mIvPicture.setVisibility(type[0] ? View.VISIBLE : View.GONE);
            mIvVideo.setVisibility(type[1] ? View.VISIBLE : View.GONE);
            mIvAudio.setVisibility(type[2] ? View.VISIBLE : View.GONE);
            dialog.setContentView(view);
            setWindow(dialog);
            return dialog;
        }

        private void setWindow(SelectFileDialog dialog) {
            Window window = dialog.getWindow();
            // Bottom-left gravity with x and y of 0 puts the sheet flush against the bottom-left
            // corner.
            window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
            WindowManager.LayoutParams params = window.getAttributes();
            params.x = 0;
            params.y = 0;
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            // Sets the width to the screen width in pixels, for example 1080, so the sheet spans
            // the whole display.
            params.width = dm.widthPixels;
            window.setAttributes(params);
        }

        public void onViewClicked(View view) {
            // With no listener set, a tap is ignored and the dialog stays open.
            if (null == onMenuOnClickListener)
                return;
            switch (view.getId()) {
                case R.id.iv_picture:
                    onMenuOnClickListener.onPicture();
                    break;
                case R.id.iv_video:
                    onMenuOnClickListener.onVideo();
                    break;
                case R.id.iv_audio:
                    onMenuOnClickListener.onAudio();
                    break;
            }
            // Relies on dialog having been set by create(). The dialog closes after any of the
            // three choices.
            dialog.dismiss();
        }
    }

}
