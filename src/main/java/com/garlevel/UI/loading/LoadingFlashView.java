/*
 * A RelativeLayout that inflates a layout holding three image views and a SpinKitView, then pulses
 * the three images' alpha in a staggered, endless loop while it is visible. showLoading builds the
 * AnimatorSet the first time it is needed and starts it only when the view is VISIBLE. hideLoading
 * and the setVisibility override stop it. setLoadingTheme tints the same three images for a dark
 * theme.
 */
package com.garlevel.UI.loading;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.SpriteFactory;
import com.github.ybq.android.spinkit.Style;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.garlevel.hljrb.jb.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LoadingFlashView extends RelativeLayout {
    /**
     * Stays null until the first showLoading on a visible view; hideLoading treats null as nothing
     * to stop.
     */
    private AnimatorSet mAnimatorSet;
    private ImageView mYi,mDong,mCai,mBian;
    private SpinKitView spinKitView;

    public LoadingFlashView(Context context) {
        this(context, null);
    }

    public LoadingFlashView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so initView runs once on every construction path.
     */
    public LoadingFlashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the inflated children directly to this layout, which
        // lets the findViewById calls on this view find them.
        inflater.inflate(R.layout.activity_test, this);
        mYi = findViewById(R.id.iv_yi);
        mDong = findViewById(R.id.iv_dong);
        mCai = findViewById(R.id.iv_cai);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs as the last phase of XML inflation, after the children are added; this is where the
        // spinner gets its pulse drawable.
        spinKitView = findViewById(R.id.spin_kit);
        Sprite drawable = SpriteFactory.create(Style.PULSE);
        spinKitView.setIndeterminateDrawable(drawable);
    }

    public void showLoading() {
        // Calls made while the view is hidden are ignored, so callers must make the view visible
        // before calling showLoading.
        if (getVisibility() != VISIBLE) {
            return;
        }
        if (mAnimatorSet == null) {
            initAnimation();
        }
        // Keeps a repeated call from restarting a set that is already running or still waiting out
        // a start delay.
        if (!mAnimatorSet.isRunning() && !mAnimatorSet.isStarted()) {
            mAnimatorSet.start();
        }
    }

    public void hideLoading() {
        if (mAnimatorSet == null) {
            return;
        }
        if (mAnimatorSet.isRunning() || mAnimatorSet.isStarted()) {
            // Listeners are removed before cancel and end so that no registered listener receives
            // the cancel or end callbacks.
            mAnimatorSet.removeAllListeners();
            mAnimatorSet.cancel();
            mAnimatorSet.end();
        }
    }

    private void initAnimation() {
        mAnimatorSet = new AnimatorSet();
        List<ImageView> imageViews = Arrays.asList(mYi, mDong, mCai);
        List<Animator> animatorList = new ArrayList<>();
        for (int i = 0; i < imageViews.size(); i ++) {
            // Each image fades from full alpha to half over 200 ms; REVERSE with INFINITE repeat
            // makes it swing back and forth without end.
            ObjectAnimator animator = ObjectAnimator.ofFloat(imageViews.get(i), "alpha", new float[] {1.0F, 0.5F})
                    .setDuration(200);
            // Staggers the starts: image 0 at 0 ms, image 1 at 100 ms, image 2 at 200 ms, so the
            // fade moves across the images as a wave.
            animator.setStartDelay(i * 100);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animatorList.add(animator);
        }
        // Every child repeats forever, so the set never finishes by itself and only hideLoading
        // stops it.
        mAnimatorSet.playTogether(animatorList);
    }

    public void setLoadingTheme(boolean darkTheme) {
        if(darkTheme) {
            // SRC_ATOP paints the night colour over the images' opaque pixels, which recolours the
            // shapes but keeps their outlines; the null filters in the else branch remove the
            // tint.
            PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(getResources()
                    .getColor(R.color.subscribe_category_bar_bg_night), PorterDuff.Mode.SRC_ATOP);
            mYi.setColorFilter(colorFilter);
            mDong.setColorFilter(colorFilter);
            mCai.setColorFilter(colorFilter);
        } else {
            mYi.setColorFilter(null);
            mDong.setColorFilter(null);
            mCai.setColorFilter(null);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Hiding the view (INVISIBLE or GONE) stops the animation, but setting VISIBLE again does
        // not restart it; showLoading must be called again.
        if (visibility != VISIBLE){
            hideLoading();
        }
    }
}
