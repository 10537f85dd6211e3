package com.belvaro.app.views.circularviewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Simple ViewPager adapter that acts as a circular viewpager. Just implement the getRealCount
 * and createItemView methods, so these return properly for a 0 to n pages viewpager.
 *
 * @param <ItemView> View that can be recycled
 */
public abstract class BaseCircularViewPagerAdapter<ItemView extends View> extends PagerAdapter {

    /**
     * Views come back in the order they were removed. poll() gives null when empty, so
     * createItemView must then create a view.
     */
    private Queue<ItemView> recycledViews = new ArrayDeque<>();

    protected BaseCircularViewPagerAdapter() {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ItemView recycledView = recycledViews.poll();
        // Maps the fake position into 0 to getRealCount() - 1; with 7 real pages, position 352
        // becomes 2. A real count of 0 throws ArithmeticException here.
        ItemView view = createItemView(recycledView, container, position % getRealCount());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // The object must be a view returned by instantiateItem, or the cast fails.
        recycledViews.add((ItemView) object);
    }

    @Override
    public int getCount() {
        // 100 copies of the real pages, so 7 real pages give 700. A real count of 0 leaves the
        // pager empty.
        return getRealCount() * 100;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    /**
     * Get the real page count (do not incorporate the fake 100x that is necessary to make it seem
     * as if there are infinite pages.
     *
     * @return Number of pages
     */
    protected abstract int getRealCount();

    /**
     * Create a view item for a position
     * @param recycledView Recycled view for easier reuse
     * @param container Viewpager
     * @param position Position to display. If the getRealCount is 10 this wil be in range 0-9
     * @return Item view
     */
    protected abstract ItemView createItemView(ItemView recycledView, ViewGroup container, int position);
}
