/*
 * A horizontally scrolling list item that reveals a menu child with id slide. When the finger
 * lifts, it snaps to fully open or fully closed. The menu width is read at layout time and drives
 * the snap threshold in changeScrollx(). isOpen tracks the snapped state. The listener is told
 * when the item is touched or dragged and when a menu opens.
 */
package com.garlevel.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.garlevel.hljrb.jb.R;

public class SlidingItemView extends HorizontalScrollView {
	private LinearLayout mSlide;
    /**
     * Set only when the layout changes, from the slide child's width; it is zero until the first
     * such layout.
     */
    private int mSlideWidth; // slide布局的宽度
    private Boolean isOpen = false;
    private Boolean isEnable = true;
    private onSlidingButtonListener mOnSbl;
	public SlidingItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

        setOverScrollMode(OVER_SCROLL_NEVER);
	}
	
	public SlidingItemView(Context context) {
        this(context, null);
    }
	
	public SlidingItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	/**
	 * onMeasure 测量后查找slide布局
	 * */
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The layout must contain a LinearLayout with id slide, because onLayout reads its width.
        mSlide = (LinearLayout) findViewById(R.id.slide);
    }

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When sliding is disabled, the item never intercepts touches from its children, but it
		// still scrolls if it handles the touch itself.
		return super.onInterceptTouchEvent(ev) && isEnable;
	}
	/**
	 * onLayout 布局变化时 scrollX 置为0，并取得slide布局的宽度。
	 * */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed) {
            // Changed bounds reset the item to closed, but isOpen is not cleared here.
            this.scrollTo(0, 0); // 移动到第一个
            mSlideWidth = mSlide.getWidth();
        }
	}


	/**
	 * 按下或移动时通知监听器；抬起或取消时根据滑动距离打开或关闭菜单
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The listener is called without a null check, so setSlidingButtonListener must be
			// called before the item receives touches.
			mOnSbl.onDownOrMove(this);
			break;
		case MotionEvent.ACTION_MOVE:
			mOnSbl.onDownOrMove(this);
			break;
		case MotionEvent.ACTION_UP:
			// Returning true without calling super stops the base fling on lift, so only the snap
			// animation moves the item.
			changeScrollx();
			return true;
		case MotionEvent.ACTION_CANCEL:
			changeScrollx();
			return true;
		}
		return super.onTouchEvent(ev);
	}
	
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * 根据滑动距离是否达到slide宽度的1/6，决定打开或关闭菜单
     */
    public void changeScrollx() {
        if (isOpen) {
        	// The threshold is a sixth of the width in integer division. With a 240 px menu it is
        	// 40. If the menu is open and scrollX is 210, the gap 30 is below 40, so the menu
        	// stays open. At scrollX 190 the gap is 50, so the menu closes.
        	if ((mSlideWidth - getScrollX()) >= mSlideWidth / 6) {
                // 关闭菜单
                this.smoothScrollTo(0, 0);
                isOpen = false;
            } else {
                // 打开菜单
                this.smoothScrollTo(mSlideWidth, 0);
                isOpen = true;
                mOnSbl.onMenuIsOpen(this);
            }
        } else {
            // If the menu is closed, it opens once it has been dragged at least a sixth of its
            // width. With a 240 px menu, scrollX 50 opens it and scrollX 30 snaps it back shut.
            if (getScrollX() >= mSlideWidth / 6) {
                this.smoothScrollTo(mSlideWidth, 0);
                // 打开这个菜单
                isOpen = true;
                mOnSbl.onMenuIsOpen(this);
            } else {
                this.smoothScrollTo(0, 0);
                isOpen = false;
            }
        }
    }
    
    /**
     * 关闭菜单
     */
    public void closeMenu() {
        // Nothing happens for a closed item, so this can be called on every item without starting
        // animations.
        if (!isOpen) {
            return;
        }
        this.smoothScrollTo(0, 0);
        isOpen = false;
    }

    public void setSlidingButtonListener(onSlidingButtonListener listener) {
        mOnSbl = listener;
    }


    public void setEnableSliding(boolean enableSliding) {
        isEnable = enableSliding;
    }

    /**
     * 侧滑按钮监听
     */
    public interface onSlidingButtonListener {
        /**
         * 菜单正打开
         */
        void onMenuIsOpen(View view);

        /**
         * Item 按下或者滑动中
         */
        void onDownOrMove(SlidingItemView slidingItemView);
    }
}
