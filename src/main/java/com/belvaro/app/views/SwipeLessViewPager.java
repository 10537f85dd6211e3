/*
 * ViewPager whose finger paging can be switched off. While it is disabled, the pager neither
 * intercepts nor handles touches, so child views still receive them and the current page stays
 * put.
 */
package com.belvaro.app.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager which can disable swipe-paging
 */
public class SwipeLessViewPager extends ViewPager {

    private boolean swipeEnabled = true;

    public SwipeLessViewPager(Context context) {
        super(context);
    }

    public SwipeLessViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (swipeEnabled) {
            return super.onInterceptTouchEvent(event);
        } else {
            // Returning false leaves the whole touch stream to child views instead of starting a
            // page drag.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (swipeEnabled) {
            return super.onTouchEvent(event);
        } else {
            return false;
        }
    }

    /**
     * The new setting takes effect from the next touch event.
     */
    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }
}
