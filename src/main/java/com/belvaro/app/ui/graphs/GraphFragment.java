/*
 * Shows workout graphs in a ViewPager: page 0 plots every WorkoutMetric and each later page plots
 * one metric, giving seven pages. A toolbar spinner picks a DatePeriod, stored in the static
 * currentRange, and a change reloads every attached page. The static selectedPage remembers the
 * last page across fragment instances and rebuilds. A workout count query decides whether the
 * empty state replaces the pager. The menu shares a captured image with a banner on top, or opens
 * export. Any BusEvent rebuilds the pager.
 */
package com.belvaro.app.ui.graphs;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvaro.app.R;
import com.belvaro.app.activity.MainActivity;
import com.belvaro.app.events.BusEvent;
import com.belvaro.app.database.Database;
import com.belvaro.app.util.DensityUtils;
import com.belvaro.app.util.FileIntents;
import com.belvaro.app.util.TypefaceUtils;
import com.belvaro.app.model.ExerciseType;
import com.belvaro.app.preference.export.ExportFragment;
import com.belvaro.app.ui.home.BaseFragment;
import com.belvaro.app.views.ExtraCirclePageIndicator;
import com.belvaro.app.views.pager.PageAdapterBase;
import com.belvaro.app.views.pager.PageChangeHandler;
import com.belvaro.common.rx.RxUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GraphFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
        AdapterView.OnItemSelectedListener {

    /**
     * -1 means no page has been chosen yet. Because the field is static, the value outlives this
     * fragment and setupViewPager restores it.
     */
    private static int selectedPage = -1;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.circlePageIndicator)
    ExtraCirclePageIndicator circlePageIndicator;

    @BindView(R.id.legendLayout)
    GridLayout legendLayout;

    @BindView(R.id.emptyTextView)
    TextView emptyTextView;

    @BindView(R.id.titleTextView)
    TextView titleTextView;

    @BindView(R.id.dividerView)
    View divider;

    /**
     * Wraps the pager and is the pager's only change listener. shareGraph reads the current page
     * from it.
     */
    private PageChangeHandler pageListener;


    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.graph_fragment, container, false);
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        e(true);
    }

    @Override
    public void a(Menu menu, MenuInflater inflater) {
        super.a(menu, inflater);
        inflater.inflate(R.menu.graph_fragment, menu);
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        // Binding must come first, because setupViewPager uses the bound views.
        ButterKnife.bind(this, view);
        setupViewPager();
    }

    @Override
    protected View createSpinner(Activity activity) {
        Spinner spinner = (Spinner) LayoutInflater.from(activity).inflate(R.layout.graph_spinner, null);
        // Each label sits at its period's ordinal, so a spinner position maps straight back
        // through DatePeriod.values()[position] in onItemSelected.
        String[] items = new String[DatePeriod.values().length];
        for (DatePeriod period : DatePeriod.values()) {
            items[period.ordinal()] = activity.getString(period.getLabelRes());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.graph_spinner_item, items);
        adapter.setDropDownViewResource(R.layout.graph_dropdown_spinner_item);
        spinner.setAdapter(adapter);
        // The preselected position equals currentRange's ordinal, so a selection callback for it
        // changes nothing and reloads no pages.
        spinner.setSelection(DatePeriod.currentRange.ordinal());
        spinner.setOnItemSelectedListener(this);
        return spinner;
    }

    @Override
    public int getNavigationId() {
        return R.id.bottomNavGraph;
    }


    private void setupViewPager() {
        // A fresh adapter is made on every call, including the rebuild from a BusEvent.
        viewPager.setAdapter(new PageAdapter());

        pageListener = new PageChangeHandler(viewPager);
        pageListener.addListener(this);

        viewPager.setOnPageChangeListener(pageListener);

        // Six metrics plus the combined page gives 7, the same count as PageAdapter.getPageCount.
        circlePageIndicator.setCount(WorkoutMetric.values().length + 1);

        updateTitle(0);

        // A page remembered from an earlier instance is restored without animation.
        if (selectedPage != -1) {
            viewPager.setCurrentItem(selectedPage, false);
        }

        // Each call adds another subscription for the workout count, registered through
        // addSubscription.
        addSubscription(Database.getInstance().getWorkoutCount().a(RxUtils.applySchedulers()).c(new ChartDataSubscriber(this)));
    }

    // Too few entries to draw a graph: show the empty state instead
    final void onDataCount(Integer count) {
        // The check is strict: a count of 2 shows the empty state, while 3 keeps the pager.
        // Nothing here switches the pager back on.
        if (count < 3) {
            showEmptyState();
        }
    }


    private void showEmptyState() {
        emptyTextView.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);
        circlePageIndicator.setVisibility(View.GONE);
        titleTextView.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);

        MainActivity activity = getMainActivity();
        if (activity != null) {
            // Clears the custom toolbar view, which removes the period spinner, and shows a plain
            // title instead.
            activity.setToolbarView(null);
            activity.getToolbar().setTitle(R.string.graph);
        }
    }


    private void shareGraph() {
        // nothing to capture without a view
        if (y() == null) { return; }

        // Leaves 74 dp of extra height in the bitmap for a banner, which is filled in below.
        int margin = DensityUtils.dpToPx(74);

        // The indicator is hidden only while capturing and then gets its earlier visibility back.
        // The legend is shown only for page 0, the combined page, and is set INVISIBLE after the
        // capture whatever page was shown.
        int indicatorVis = circlePageIndicator.getVisibility();
        circlePageIndicator.setVisibility(View.INVISIBLE);
        if (pageListener.getCurrentPage() == 0) {
            legendLayout.setVisibility(View.VISIBLE);
        }
        Bitmap capture = FileIntents.captureView(y(), y().getMeasuredWidth(),
                y().getMeasuredHeight() + margin, 0, margin);
        circlePageIndicator.setVisibility(indicatorVis);
        legendLayout.setVisibility(View.INVISIBLE);


        Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(o().getColor(R.color.dark_red));
        Canvas drawOnMe = new Canvas(capture);
        // Paints the top band dark red, from x 0 to the measured width and from y 0 to margin.
        drawOnMe.drawRect(0, 0, y().getMeasuredWidth(), margin, bgPaint);

        Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setTextSize(DensityUtils.dpToPx(20));
        titlePaint.setColor(Color.WHITE);
        titlePaint.setTextAlign(Paint.Align.LEFT);
        titlePaint.setTypeface(TypefaceUtils.getTypeface("sans-serif-medium"));
        // Draws the text white at 20 dp, with its left edge 15 dp in and its baseline 45 dp down,
        // inside the 74 dp band.
        drawOnMe.drawText(c(R.string.belvaro), DensityUtils.dpToPx(15), DensityUtils.dpToPx(45), titlePaint);


        // share
        if (n() != null) {
            // The bitmap is saved to the cache before sharing. Without n() the image is built but
            // not shared.
            FileIntents.share(n(), FileIntents.saveToCache(n(), capture), R.string.share_graph, "Graph");
        }
    }


    private void openExport() {
        if (getMainActivity() != null) {
            getMainActivity().showFragment(new ExportFragment());
        }
    }


    private void updateTitle(int index) {
        // Page 0 is the combined view. Later pages are offset by one, so index 3 gives
        // values()[2], DEADLIFT.
        if (index == 0) {
            titleTextView.setText(R.string.all_progress);
        } else {
            titleTextView.setText(WorkoutMetric.values()[index - 1].titleRes);
        }
    }


    @Override
    public boolean b(MenuItem item) {
        // Share and export consume the item. Every other item goes to super.b.
        switch (item.getItemId()) {
            case R.id.shareMenuItem:
                shareGraph();
                return true;
            case R.id.exportMenuItem:
                openExport();
                return true;
            default:
                return super.b(item);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Returns early when the views are not bound.
        if (viewPager == null) { return; }

        // Only a real change rewrites the static range shared by all pages. Every attached child
        // is cast to GraphPageView, then reloaded and its popup hidden.
        if (position != DatePeriod.currentRange.ordinal()) {
            DatePeriod.currentRange = DatePeriod.values()[position];
            for (int i = 0; i < viewPager.getChildCount(); i++) {
                GraphPageView pageView = (GraphPageView) viewPager.getChildAt(i);
                pageView.reload();
                pageView.hidePopup(true);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        updateTitle(position);
        // Kept static so a new instance of this fragment reopens on the same page.
        selectedPage = position;
        circlePageIndicator.setCurrentItem(position);

        // hide the popup
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            GraphPageView pageView = (GraphPageView) viewPager.getChildAt(i);
            pageView.hidePopup(true);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BusEvent action) {
        // Any BusEvent rebuilds the adapter, resets the title to page 0 and starts a new count
        // query.
        setupViewPager();
    }


    /**
     * Declaration order sets the spinner order. days is 0 for ALL.
     */
    protected enum DatePeriod {
        ALL(0, R.string.all_label),
        SIX_MONTHS(180, R.string.six_months),
        THREE_MONTHS(90, R.string.three_months),
        THIRTY_DAYS(30, R.string.thirty_days);

        /**
         * A static, mutable field, so every GraphFragment and page shares one selected range. It
         * starts at THIRTY_DAYS.
         */
        public static DatePeriod currentRange = THIRTY_DAYS;

        private int days;

        private int labelRes;


        DatePeriod(int days, int titleRes) {
            this.days = days;
            this.labelRes = titleRes;
        }

        public int getDays() {
            return days;
        }

        public int getLabelRes() {
            return labelRes;
        }

    }


    /**
     * Declaration order sets the page order: page n shows values()[n-1]. BW has no exerciseType.
     */
    protected enum WorkoutMetric {
        SQUAT(ExerciseType.SQUAT, R.string.squat_normal, R.color.graph_blue),
        BENCH(ExerciseType.BENCH_PRESS, R.string.bench_normal, R.color.graph_gray),
        DEADLIFT(ExerciseType.DEADLIFT, R.string.deadlift_normal, R.color.graph_green),
        OP(ExerciseType.OVERHEAD_PRESS, R.string.oh_press, R.color.graph_purple),
        ROW(ExerciseType.BARBELL_ROW, R.string.barbell_row_normal, R.color.graph_yellow),
        BW(null, R.string.body_weight_label, R.color.dark_red);

        protected ExerciseType exerciseType;

        protected int titleRes;

        protected int colorRes;


        WorkoutMetric(ExerciseType exercise, int titleRes, int colorRes) {
            this.exerciseType = exercise;
            this.titleRes = titleRes;
            this.colorRes = colorRes;
        }

    }


    private class PageAdapter extends PageAdapterBase<GraphPageView> {

        @Override
        protected int getPageCount() {
            return WorkoutMetric.values().length + 1;
        }

        @Override
        protected GraphPageView createPageView(GraphPageView recycled, ViewGroup container, int position) {
            // A recycled page is reused, and only a missing one is created.
            if (recycled == null) {
                recycled = new GraphPageView(n(), null);
            }

            // Position 0 gets all six metrics. Position 1 gets only SQUAT, and position 6 gets
            // only BW.
            if (position == 0) {
                recycled.setMetrics(WorkoutMetric.values());
            } else {
                recycled.setMetrics(new WorkoutMetric[]{WorkoutMetric.values()[position - 1]});
            }

            return recycled;
        }
    }

}
