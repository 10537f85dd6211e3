/*
 * Fills a ViewPager with pages that subclasses supply through getPageCount, createPageView and
 * getPageTitle, wrapped in a PagerAdapter that setupViewPager installs.
 */
package com.belvaro.app.fragments;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.viewpagerindicator.TabPageIndicator;

public abstract class ViewPagerFragment extends BaseViewPagerFragment {
    @Override
    protected void setupViewPager(ViewPager viewPager, TabPageIndicator indicator) {
        viewPager.setAdapter(new ViewPagerAdapter());
    }

    protected abstract int getPageCount();

    protected abstract View createPageView(Context context, int position);

    protected abstract String getPageTitle(int position);

    /**
     * The object handed back for each position is the page View itself: a(ViewGroup, int) adds and
     * returns it, a(View, Object) matches it by equals, and a(ViewGroup, int, Object) casts it
     * back to View to remove it, so all three must keep agreeing.
     */
    private class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int b() {
            return getPageCount();
        }

        @Override
        public boolean a(View arg0, Object arg1) {
            return arg0.equals(arg1);
        }

        @Override
        public Object a(ViewGroup container, int position) {
            View page = createPageView(j(), position);
            container.addView(page);
            return page;
        }

        @Override
        public void a(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public CharSequence c(int position) {
            return getPageTitle(position);
        }
    }
}
