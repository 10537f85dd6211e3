/*
 * Wires CalendarFragment's viewPager and addWorkoutFab from the source view. A page-change
 * listener forwards only page selections to onPageSelected, and a debouncing click listener calls
 * addWorkoutClicked. The views and the listener are kept in fields so unbind can detach exactly
 * what it attached before nulling the fragment's fields. A second unbind throws
 * IllegalStateException.
 */
package com.belvaro.app.ui.calendar;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvaro.app.R;

public class CalendarFragment_ViewBinding implements Unbinder {
    private CalendarFragment target;
    private View viewPagerView;
    /**
     * Kept because removeOnPageChangeListener needs the same instance that was added.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    private View addWorkoutFabView;

    public CalendarFragment_ViewBinding(final CalendarFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.viewPager, "field 'viewPager' and method 'onPageSelected'");
        // castView throws if the view with this id is not a ViewPager.
        target.viewPager = Utils.castView(view, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        viewPagerView = view;
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                target.onPageSelected(position);
            }
        };
        ((ViewPager) view).addOnPageChangeListener(pageChangeListener);
        view = Utils.findRequiredView(source, R.id.addWorkoutFab, "field 'addWorkoutFab' and method 'addWorkoutClicked'");
        target.addWorkoutFab = Utils.castView(view, R.id.addWorkoutFab, "field 'addWorkoutFab'", FloatingActionButton.class);
        addWorkoutFabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.addWorkoutClicked();
            }
        });
    }

    @Override
    public void unbind() {
        CalendarFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment's fields are cleared first; the listeners are then detached through the
        // views held here, which stay reachable after the fragment's references are gone.
        target.viewPager = null;
        target.addWorkoutFab = null;

        ((ViewPager) viewPagerView).removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = null;
        viewPagerView = null;

        addWorkoutFabView.setOnClickListener(null);
        addWorkoutFabView = null;
    }
}
