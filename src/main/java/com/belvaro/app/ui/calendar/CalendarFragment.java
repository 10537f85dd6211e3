/*
 * Shows a pager of month pages, where a page's index minus half the adapter count is its offset in
 * months from now, so the middle page is the current month. setupPager installs a fresh
 * PageAdapter and picks the start page from the saved bundle, then the static savedPage, else the
 * middle. onPageSelected recomputes displayed from the same offset, and updateToolbarTitle shows
 * that month's name, adding the year when it differs from today's. Any BusEvent rebuilds the
 * pager.
 */
package com.belvaro.app.ui.calendar;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnPageChange;
import butterknife.Unbinder;

import com.belvaro.app.R;
import com.belvaro.app.addworkout.WorkoutMasterFragment;
import com.belvaro.app.util.FileIntents;
import com.belvaro.app.ui.notes.NotesFragment;
import com.belvaro.app.ui.home.BaseFragment;
import com.belvaro.app.events.BusEvent;
import com.belvaro.app.animation.FabAnimator;
import com.belvaro.app.views.CalendarPagerAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CalendarFragment extends BaseFragment implements CalendarPageView.CalendarPageListener {

    /**
     * Static, so the last page position is shared by every instance of this fragment in the
     * process. It is null until a day tap or b() stores it.
     */
    private static Integer savedPage = null;
    /**
     * US locale keeps month names in English; the year form is used only for months outside the
     * current year.
     */
    private static DateFormat monthYearFormat = new SimpleDateFormat("MMMM yyyy", Locale.US);
    private static DateFormat monthFormat = new SimpleDateFormat("MMMM", Locale.US);

    @BindView(R.id.viewPager) ViewPager viewPager;
    @BindView(R.id.addWorkoutFab) FloatingActionButton addWorkoutFab;

    /**
     * Reassigned in onViewCreated, so the year comparison uses the time the view was created.
     */
    private Calendar today = GregorianCalendar.getInstance();
    private Calendar displayed = GregorianCalendar.getInstance();
    private PageAdapter pageAdapter;

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.calendar_fragment, container, false);
    }

    @Override
    public void onPageDayClicked(int delta) {
        // Remembering the page on a tap lets the pager reopen on the same month after navigating
        // away.
        savedPage = viewPager.getCurrentItem();
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        e(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.calendar, menu);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        today = GregorianCalendar.getInstance();
        displayed = GregorianCalendar.getInstance();

        unbinder = ButterKnife.bind(this, view);
        setupPager(savedInstanceState);
    }

    @OnClick void addWorkoutClicked() {
        WorkoutMasterFragment.showNew(getMainActivity());
    }

    @Override
    public int getTitleResId() {
        return R.string.calendar;
    }

    @Override
    public void b() {
        savedPage = viewPager.getCurrentItem();
        super.b();
    }

    @Override
    public boolean b(MenuItem item) {
        switch (item.getItemId()) {
            default: return super.b(item);

            case R.id.actionShare:
                FileIntents.share(n(), y(), R.string.share, null);
                return true;

            case R.id.actionNotes:
                beforeNavigate();
                getMainActivity().navigateTo(new NotesFragment());
                return true;
        }
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        updateToolbarTitle();
    }

    @Override
    public void e(Bundle outState) {
        super.e(outState);

        // viewPager is null after unbind, so the page is saved only while the view is bound;
        // setupPager reads this key first.
        if (outState != null && viewPager != null) {
            outState.putInt("BUNDLE_SELECTED_PAGE", viewPager.getCurrentItem());
        }
    }

    @Override
    public int getNavigationItemId() {
        return R.id.bottomNavCalendar;
    }

    private void updateToolbarTitle() {
        if (getMainActivity() == null) {
            return;
        }

        Toolbar toolbar = getMainActivity().getToolbar();
        if (toolbar == null) {
            return;
        }

        if (today == null || displayed == null) {
            return;
        }

        // For example, a month in next year gets "MMMM yyyy", while a month in this year gets only
        // "MMMM".
        if (today.get(Calendar.YEAR) != displayed.get(Calendar.YEAR)) {
            toolbar.setTitle(monthYearFormat.format(displayed.getTime()));
        } else {
            toolbar.setTitle(monthFormat.format(displayed.getTime()));
        }
    }

    @Override
    public void i() {
        // unbinder stays null if the view was never created.
        if (unbinder != null) {
            unbinder.unbind();
        }

        super.i();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BusEvent busEvent) {
        // Rebuilding without a bundle reopens on savedPage, or the middle page if none was stored.
        setupPager(null);
    }

    @OnPageChange
    public void onPageSelected(int position) {
        // Same offset rule as the pages. With a count of 100, page 51 shows next month and page 49
        // last month.
        displayed.setTimeInMillis(System.currentTimeMillis());
        displayed.add(Calendar.MONTH, position - pageAdapter.getCount() / 2);

        updateToolbarTitle();
    }

    private void setupPager(Bundle savedInstanceState) {
        pageAdapter = new PageAdapter();
        viewPager.setAdapter(pageAdapter);

        // The bundle value wins over the static savedPage, and both win over the middle page.
        int page = viewPager.getAdapter().getCount() / 2;
        if (savedInstanceState != null && savedInstanceState.containsKey("BUNDLE_SELECTED_PAGE")) {
            page = savedInstanceState.getInt("BUNDLE_SELECTED_PAGE");
        } else if (savedPage != null) {
            page = savedPage;
        }

        viewPager.setCurrentItem(page, false);
    }

    @Override
    public void z() {
        super.z();

        updateToolbarTitle();
        FabAnimator.animateIn(addWorkoutFab);
    }

    /**
     * Pages are reused when convertView is given. Each call sets the page's month offset, which
     * starts a load for that month.
     */
    private class PageAdapter extends CalendarPagerAdapter {

        @Override
        protected View getView(View convertView, int position) {
            CalendarPageView page = (CalendarPageView) convertView;

            if (page == null) {
                page = new CalendarPageView(CalendarFragment.this.n(), null);
                // Only newly created pages register the fragment, so a day tap on any page updates
                // savedPage.
                page.setCalendarPageListener(CalendarFragment.this);
            }

            page.setMonthsDelta(position - getCount() / 2);
            return page;
        }
    }
}
