/*
 * A ListView that takes the full height of all its rows instead of scrolling, for use inside
 * another scrolling container.
 */
package com.garlevel.tools.fswebview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class ScrollContainListView extends ListView {

    public ScrollContainListView(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScrollContainListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollContainListView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // 重新计算ListView的高度
        int expandSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }

}
