/*
 * Spacing and divider logic for a RecyclerView that uses a LinearLayoutManager. getItemOffsets
 * reserves a topBottom or leftRight gap before each item and one more after the last item. onDraw
 * paints mDivider into the gap after each visible child except the last. The layout orientation
 * decides which axis each method works on.
 */
package com.garlevel.UI.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LinearEntrust extends SpacesItemDecorationEntrust {

    public LinearEntrust(int leftRight, int topBottom, int colorDivider) {
        super(leftRight, topBottom, colorDivider);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();

        // mDivider is null when the colour given was 0, and then nothing is drawn; only the
        // spacing stays.
        if (mDivider == null || layoutManager.getChildCount() == 0) {
            return;
        }

        final int childCount = parent.getChildCount();

        if (layoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
            // Stopping at childCount - 1 leaves no divider after the last visible child.
            for (int i = 0; i < childCount - 1; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // The sum is int arithmetic, converted to float only afterwards. With a top
                // decoration of 10 and topBottom 10, the sum is (10 + 1 - 10) / 2 = 0, so the
                // divider fills the 10 pixels below this child, which is the next child's top gap.
                float top = child.getBottom() + ((layoutManager.getTopDecorationHeight(child) + 1 - topBottom) / 2);
                int left = layoutManager.getLeftDecorationWidth(child);
                // Subtracting the left width on the right side works because getItemOffsets sets
                // left and right to the same leftRight value.
                int right = parent.getWidth() - layoutManager.getLeftDecorationWidth(child);

                mDivider.setBounds(left, (int) (top), right, (int) (top + topBottom));
                mDivider.draw(c);
            }
        } else {
            for (int i = 0; i < childCount - 1; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // Mirrors the vertical case on the x axis. The top and bottom insets are equal
                // because both offsets are topBottom.
                float left = child.getRight() + ((layoutManager.getLeftDecorationWidth(child) + 1 - leftRight) / 2);
                int bottom = parent.getHeight() - layoutManager.getTopDecorationHeight(child);
                int top = layoutManager.getTopDecorationHeight(child);

                mDivider.setBounds((int) left, top, (int) (left + leftRight), bottom);
                mDivider.draw(c);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();

        if (layoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
            // Every item gets a top gap and only the last item also gets a bottom gap, so no gap
            // is doubled. With three items and topBottom 8, there are 8 pixels before, between and
            // after them.
            if (parent.getChildAdapterPosition(view) == (layoutManager.getItemCount() - 1)) {
                outRect.bottom = topBottom;
            }
            outRect.top = topBottom;

            outRect.left = leftRight;
            outRect.right = leftRight;
        } else {
            // Horizontal version: every item gets a left gap and the last item also gets a right
            // gap.
            if (parent.getChildAdapterPosition(view) == (layoutManager.getItemCount() - 1)) {
                outRect.right = leftRight;
            }

            outRect.top = topBottom;
            outRect.bottom = topBottom;

            outRect.left = leftRight;
        }
    }
}
