/*
 * The caller must still register this handler as the pager's page change listener; it only
 * forwards events to the listener set through setOnPageChangeListener, mapping positions with a
 * modulo.
 */
package com.belvaro.app.views.circularviewpager;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Starts the view pager at its center and reports page positions mapped to the real page range.
 * For this to work the adapter should be a subclass of
 * {@link com.belvaro.app.views.circularviewpager.BaseCircularViewPagerAdapter}.
 */
public class CircularViewPagerHandler implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private BaseCircularViewPagerAdapter<? extends View> adapter;

    public CircularViewPagerHandler(ViewPager viewPager) {
        this.viewPager = viewPager;
        // A null adapter fails this check too, so the pager needs its adapter set before this
        // constructor runs.
        if (this.viewPager.getAdapter() instanceof BaseCircularViewPagerAdapter) {
            this.adapter = (BaseCircularViewPagerAdapter<? extends View>) this.viewPager.getAdapter();
            // The fake count is always 100 times the real count, so the middle is a multiple of
            // it; a real count of 7 gives 700 pages, starting at 350, which maps to real page 0.
            this.viewPager.setCurrentItem(this.adapter.getCount() / 2);
        } else {
            throw new RuntimeException("ViewPager adapter should be a subclass of " +
                    BaseCircularViewPagerAdapter.class.getSimpleName());
        }
    }

    public int getRealPosition() {
        // A real count of zero makes this modulo throw ArithmeticException, as do the ones in the
        // callbacks below.
        return viewPager.getCurrentItem() % adapter.getRealCount();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        this.listener = onPageChangeListener;
    }

    @Override
    public void onPageSelected(int position) {
        if (listener != null) {
            // Page 353 with a real count of 7 is reported as page 3.
            listener.onPageSelected(position % adapter.getRealCount());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            // Only the page index is mapped; the fraction and pixel offset are passed on
            // unchanged.
            listener.onPageScrolled(position % adapter.getRealCount(), positionOffset, positionOffsetPixels);
        }
    }
}
