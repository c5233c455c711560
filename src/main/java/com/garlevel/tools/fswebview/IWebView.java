/*
 * A WebView that decides, gesture by gesture, whether its parent may intercept touches. Sideways
 * and multi-finger gestures stay in the page, while vertical drags past the top or bottom edge go
 * to the enclosing scroll container. onTouchEvent records the down point in x1 and y1, compares
 * each move against it, and asks isGetTop or isGetBottom about the edge. It always passes the
 * event on to WebView afterwards.
 */
package com.garlevel.tools.fswebview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class IWebView extends WebView {
    public IWebView(Context context) {
        super(context);
    }

    public IWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public HitTestResult getHitTestResult() {
        return super.getHitTestResult();
    }

    /** 内容可滚动宽度*/
    public int getHorizontalScrollWidth() {
        return computeHorizontalScrollRange();
    }

    /** 内容可滚动高度*/
    public int getVerticalScrollHeight() {
        return computeVerticalScrollRange();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Down point of the current single-finger gesture, reset to zero on ACTION_UP.
     */
    float x1 = 0;
    float y1 = 0;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() >= 2) //2个及以上手指时由WebView处理
            getParent().requestDisallowInterceptTouchEvent(true);
        else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    x1 = event.getX();
                    y1 = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float _x = event.getX();
                    float _y = event.getY();
                    //横向滑动由WebView处理；纵向滑动到顶部或底部时交还父控件
                    if (_x != x1 && !(Math.abs(_y - y1) > Math.abs(_x - x1))) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else if (_y > y1&&isGetTop() || _y < y1&& isGetBottom()) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    x1 = 0;
                    y1 = 0;
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    public boolean isGetBottom() {
        // Content height is in CSS pixels, so it is scaled to view pixels: 2000 at scale 1.5 in a
        // 1000 px tall view counts as bottom once scrollY reaches 2000.
        float contentHeight = this.getContentHeight() * this.getScale();
        int webViewHeight = this.getMeasuredHeight();

        // webView.getScrollY() 当前下滑高度
        if (this.getScrollY() >= contentHeight - webViewHeight) {
            return true;
        }
        return false;
    }
    public boolean isGetTop() {
        if (this.getScrollY() <= 0) {
            return true;
        }
        return false;
    }
}
