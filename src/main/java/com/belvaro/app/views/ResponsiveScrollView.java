/*
 * Scroll view that passes each scroll position change to at most one registered listener, so
 * callers can react to scrolling without subclassing.
 */
package com.belvaro.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ResponsiveScrollView extends ScrollView {

    private ScrollViewListener scrollListener = null;

    public ResponsiveScrollView(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
    }

    public ResponsiveScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        // Super runs first so the scroll view finishes its own handling before the listener sees
        // the new position.
        super.onScrollChanged(left, top, oldLeft, oldTop);
        if (scrollListener != null) {
            scrollListener.onScrolled(left, top, oldLeft, oldTop);
        }
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        // A new listener replaces any earlier one, and null turns off the callbacks.
        this.scrollListener = scrollViewListener;
    }

    public interface ScrollViewListener {
        void onScrolled(int left, int top, int oldLeft, int oldTop);
    }
}
