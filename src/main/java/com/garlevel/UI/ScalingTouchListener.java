/*
 * Gives a view press feedback by scaling it to 90% in 100 ms on touch down. It scales the view
 * back to full size in 60 ms on up or cancel. The two axes run together in one AnimatorSet, and
 * each new animation starts from the current scale.
 */
package com.garlevel.UI;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;

/**
 * 按下时缩小视图，抬起或取消时还原
 */

public class ScalingTouchListener implements View.OnTouchListener {
  @Override
  public boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        ObjectAnimator shrinkX = ObjectAnimator.ofFloat(v, "scaleX", 0.9f);
        ObjectAnimator shrinkY = ObjectAnimator.ofFloat(v, "scaleY", 0.9f);
        AnimatorSet shrink = new AnimatorSet();
        shrink.play(shrinkX).with(shrinkY);
        shrink.setDuration(100);
        shrink.start();
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        ObjectAnimator restoreX = ObjectAnimator.ofFloat(v, "scaleX", 1f);
        ObjectAnimator restoreY = ObjectAnimator.ofFloat(v, "scaleY", 1f);
        AnimatorSet restore = new AnimatorSet();
        restore.play(restoreX).with(restoreY);
        restore.setDuration(60);
        restore.start();
        break;
      default:
        break;
    }
    // Returning false leaves the event unconsumed, so the view's own touch handling, such as click
    // listeners, still runs.
    return false;
  }
}
