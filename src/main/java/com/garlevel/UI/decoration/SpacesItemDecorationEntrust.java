/*
 * Holds the gap sizes and an optional solid-colour divider for the item decoration strategies.
 * Subclasses such as LinearEntrust supply the drawing and offset logic.
 */
package com.garlevel.UI.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class SpacesItemDecorationEntrust {

    protected int leftRight;
    protected int topBottom;
    protected Drawable mDivider;

    public SpacesItemDecorationEntrust(int leftRight, int topBottom, int colorDivider) {

        this.leftRight = leftRight;
        this.topBottom = topBottom;
        // A colour of 0 leaves mDivider null, which LinearEntrust.onDraw treats as "draw nothing".
        if (colorDivider != 0) {
            mDivider = new ColorDrawable(colorDivider);
        }
    }

    /**
     * Both abstract methods are package-private, so they can only be overridden by subclasses in
     * this package.
     */
    abstract void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state);

    abstract void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state);

}
