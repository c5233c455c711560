package com.garlevel.UI;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;

/**
 * 按下时缩小视图，抬起或取消时还原
 */

public class ScalingTouchListener implements View.OnTouchListener {
  /**
   * Shrinks the view to 90% over 100 ms on press. Restores it to full size over 60 ms on release
   * or cancel. Returning false lets the view's own click handling still run.
   */
  @Override
  public boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        ObjectAnimator scaleX5 = ObjectAnimator.ofFloat(v, "scaleX", 0.9f);
        ObjectAnimator scaleY5 = ObjectAnimator.ofFloat(v, "scaleY", 0.9f);
        AnimatorSet animatorSet5 = new AnimatorSet();
        animatorSet5.play(scaleX5).with(scaleY5);
        animatorSet5.setDuration(100);
        animatorSet5.start();
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        ObjectAnimator scaleX3 = ObjectAnimator.ofFloat(v, "scaleX", 1f);
        ObjectAnimator scaleY3 = ObjectAnimator.ofFloat(v, "scaleY", 1f);
        AnimatorSet animatorSet3 = new AnimatorSet();
        animatorSet3.play(scaleX3).with(scaleY3);
        animatorSet3.setDuration(60);
        animatorSet3.start();
        break;
      default:
        break;
    }
    return false;
  }
}
