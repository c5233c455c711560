/*
 * Reads the theme's list divider drawable once at construction and uses it both to reserve space
 * around each grid item and to paint lines between rows. getItemOffsets gives each item the same
 * right and bottom gap, sized to the drawable. onDraw then paints full-width lines under every row
 * except the adapter's last. The column count passed in decides which adapter positions belong to
 * that last row.
 */
package com.garlevel.hljrb.jb.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a horizontal divider under each attached child except those of the last row, and offsets
 * every item right and bottom by the divider's intrinsic size.
 */
public class MyGridItemDecoration extends RecyclerView.ItemDecoration{
    /**
     * One-attribute array, so obtainStyledAttributes returns the theme's listDivider at index 0.
     */
    private int[] attrs = new int[]{android.R.attr.listDivider};
    private Drawable mDivider;
    /**
     * Items per row, used as a divisor in both drawing loops, so it must be positive; zero throws
     * ArithmeticException there.
     */
    private int col;

    /**
     * 构造方法
     *
     * @param context
     * @param col 每一行元素个数
     */
    public MyGridItemDecoration(Context context, int col) {
        TypedArray a = context.obtainStyledAttributes(attrs);
        mDivider = a.getDrawable(0);
        // The TypedArray is returned to the pool once the drawable has been read; mDivider keeps
        // its own reference.
        a.recycle();
        this.col = col;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent,
                       RecyclerView.State state) {
        drawHorizontal(c, parent);

        super.onDraw(c, parent, state);
    }

    //竖着画：画竖线
    private void drawVertical(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Works on attached child indexes, not adapter positions; with col 3, children 2, 5
            // and 8 are skipped, which matches row ends only when the first attached child starts
            // a row.
            if ((i + 1) % col == 0) {//每行最后一个元素不需要画
                continue;
            }
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int top = child.getTop() + params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;

            // The line's left edge sits at the child's right edge minus its right margin and a
            // further 5 pixels; its width is the drawable's intrinsic width.
            final int left = child.getRight() - params.rightMargin-5;
            final int right = left + mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    //横着画：画横线
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        // Lines span the parent's padded content width rather than each child's width, so one line
        // covers the whole row.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Skips the items of the adapter's last row; with 10 items and col 3, item 9 gets no
            // line.
            if(parent.getChildAdapterPosition(parent.getChildAt(i)) >= (parent.getAdapter().getItemCount() - 1) / col * col){//最后一行元素不需要画
                continue;
            }
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // Adding translationY keeps the line attached to the item's bottom while it is moved
            // by an animation.
            final int top = child.getBottom() + params.bottomMargin+ Math.round(ViewCompat.getTranslationY(child));
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        // Every item gets the same offset, including last-row and last-column items, so spacing
        // stays uniform even where no line is painted.
        outRect.set(0, 0, mDivider.getIntrinsicWidth(),
                mDivider.getIntrinsicHeight());
    }

}
