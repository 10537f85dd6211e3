/*
 * Base for screens that pair a TabHost with a ViewPager, with subclasses supplying the page count,
 * titles and page views. onCreateView inflates the layout, binds both widgets and calls initPager,
 * which builds one tab per page, listens on both widgets and sets an adapter that asks the
 * subclass for each page. Tab changes move the pager and a_ moves the tab, so both stay on one
 * index, and the chosen tab's label is drawn bold.
 */
package com.belvaro.app.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvaro.app.R;

import java.util.Locale;

/**
 * Abstract fragment for having tabs and ViewPager.
 */
public abstract class TabViewPagerFragment extends BaseFragment implements ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {

    public ViewPager viewPager;
    protected TabHost tabHost;

    /**
     * Index of the tab whose label is currently bold, so onTabChanged can set it back to normal.
     */
    private int lastTab;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.inject(this, layout);
        // Reassigns both fields from R.id.pager and R.id.tabHost after inject, so the layout from
        // getLayoutId must contain both ids.
        viewPager =  ButterKnife.findById(layout, R.id.pager);
        tabHost =  ButterKnife.findById(layout, R.id.tabHost);
        initPager();
        return layout;
    }

    protected void initPager() {
        // Tabs are built first because lastTab and the bold label are read from them; the bold
        // step needs at least one page, as child 0 of the tab widget must exist.
        setupTabs();
        viewPager.setOnPageChangeListener(this);
        tabHost.setOnTabChangedListener(this);
        setupAdapter();
        lastTab = tabHost.getCurrentTab();
        ((TextView) tabHost.getTabWidget().getChildAt(0)).setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));
    }

    protected int getLayoutId() {
        return R.layout.graph_view;
    }

    protected void setupAdapter() {
        viewPager.setAdapter(new ViewPagerAdapter(this));
    }

    private void setupTabs() {
        // setup runs before clearAllTabs and addTab, and clearing means a second call does not add
        // the tabs twice.
        tabHost.setup();
        tabHost.clearAllTabs();
        for (int i = 0; i < getPageCount(); i++) {
            String title = getPageTitle(i);
            TextView tabView = (TextView) LayoutInflater.from(getActivity()).inflate(getTabLayoutId(), null);
            tabView.setText(title.toUpperCase(Locale.US));
            // The title doubles as the tab tag, and each tab's content is an empty View; the pages
            // themselves live in the pager.
            tabHost.addTab(tabHost.newTabSpec(title)
                    .setIndicator(tabView)
                    .setContent(new TabHost.TabContentFactory() {
                        @Override
                        public View createTabContent(String tag) {
                            return new View(getActivity());
                        }
                    }));
        }
    }

    /**
     * The layout's root must be a TextView, since setupTabs casts the inflated view to one.
     */
    protected int getTabLayoutId() {
        return R.layout.tab_indicator;
    }

    /**
     * Adapter for tab views.
     */
    static class ViewPagerAdapter extends PagerAdapter {

        final TabViewPagerFragment fragment;

        ViewPagerAdapter(TabViewPagerFragment pageFragment) {
            fragment = pageFragment;
        }

        @Override
        public int getCount() {
            return fragment.getPageCount();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as the key, so the key and the view are
            // the same object.
            return arg0.equals(arg1);
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = fragment.createPageView(fragment.getActivity(), position);
            container.addView(view);
            return view;
        }

        @Override
        public void a(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

    @Override
    public void onTabChanged(String arg0) {
        viewPager.setCurrentItem(tabHost.getCurrentTab());
        ((TextView) tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab()))
                .setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));
        // Example: moving from tab 0 to tab 2 moves the pager to item 2, bolds child 2, sets child
        // 0 to normal and stores 2 in lastTab.
        if (tabHost.getTabWidget().getChildAt(lastTab) != null)
            ((TextView) tabHost.getTabWidget().getChildAt(lastTab))
                    .setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));
        lastTab = tabHost.getCurrentTab();
    }

    @Override
    public void b(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    // Keeps the selected tab in sync with the pager.
    @Override
    public void a_(int arg0) {
        tabHost.setCurrentTab(arg0);
    }

    /**
     * Drives both the number of tabs and the adapter's page count, so the two always match.
     */
    protected abstract int getPageCount();

    protected abstract View createPageView(Context context, int idx);

    protected abstract String getPageTitle(int idx);
}
