/*
 * Shows a graph of exercise types and body mass through a GraphPageView and lets the user choose
 * which series and which time window it loads. Each GraphSource has a check box, and
 * onGraphCheckBoxChecked keeps visibleSources in the order the boxes were checked and reloads the
 * view with that list. The period spinner sets the shared DatePeriod.selected and recomputes its
 * range before a forced reload. When the view reports a source as hidden, onSourceHidden records
 * it and unchecks its box through suppressedBox so that one callback is skipped; share draws the
 * screen into an image, and export is gated by a purchase check.
 */
package com.belvaro.app.graphs;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.belvaro.app.R;
import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.activities.MainActivity;
import com.belvaro.app.dialogs.CustomAlertDialog;
import com.belvaro.app.fragments.BaseFragment;
import com.belvaro.app.model.ExerciseType;
import com.belvaro.app.preference.export.ExportFragment;
import com.belvaro.app.purchases.Purchases;
import com.belvaro.app.utils.DIPConvertor;
import com.belvaro.app.utils.Share;
import com.belvaro.app.utils.UtilityMethods;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Fragment for showing the workout graph.
 */
public class GraphFragment extends BaseFragment implements AdapterView.OnItemSelectedListener, GraphPageView.GraphPageViewListener {

    GraphPageView graphPageView;

    /**
     * Sources to draw, in the order their boxes were last checked; this list itself is passed to
     * GraphPageView.loadSources.
     */
    private ArrayList<GraphSource> visibleSources;
    /**
     * Sources the view reported through onSourceHidden since the last refresh; checking their
     * boxes again is refused with a toast.
     */
    private ArrayList<GraphSource> hiddenSources;
    /**
     * True when the screen is wider than 340 dp; it picks the larger menu and keeps export out of
     * the period spinner.
     */
    private boolean wideScreen;
    private CheckBox suppressedBox;

    public static enum DatePeriod {
        ALL(-1, R.string.all), SIX_MONTHS(6, R.string.six_months), THREE_MONTHS(3, R.string.three_months), MONTH(0, R.string.month);

        /**
         * Shared by every GraphFragment because it is static, and starts at THREE_MONTHS.
         */
        protected static DatePeriod selected = THREE_MONTHS;
        protected String label;
        protected long startMillis;
        protected long endMillis;
        protected int position;
        private int months;

        DatePeriod(int months, int l) {
            // position mirrors the ordinal, which matches the first four spinner entries.
            this.position = this.ordinal();
            // The label is read from the application context when the enum is first used, so that
            // context must exist by then.
            this.label = BelvaroApplication.getContext().getString(l);
            this.months = months;
            // Each constant computes its range once here; onItemSelected calls computeRange again
            // so the window ends today rather than on the day the enum was loaded.
            computeRange();
        }

        final void computeRange() {
            Calendar startDate = Calendar.getInstance();

            // Example: SIX_MONTHS goes back 6 calendar months from now, MONTH (months 0) goes back
            // 30 days, and ALL (months -1) jumps to time 0, where the day of month set in that
            // branch is overwritten by setTimeInMillis.
            if (months > 0) {
                startDate.add(Calendar.MONTH, -months);
            } else if (months == -1) {
                startDate.set(Calendar.DAY_OF_MONTH, startDate.getActualMaximum(Calendar.DAY_OF_MONTH));
                startDate.setTimeInMillis(0);
            } else if (months == 0) {
                startDate.add(Calendar.DAY_OF_YEAR, -30);
            }

            UtilityMethods.setToStartOfDay(startDate);
            startMillis = startDate.getTimeInMillis();
            Calendar endDate = Calendar.getInstance();
            UtilityMethods.setToEndOfDay(endDate);
            endMillis = endDate.getTimeInMillis();
        }

    }

    public static enum GraphSource {
        SQUAT(ExerciseType.SQUAT, R.id.sourceSquat, R.string.squat, R.color.squat),
        BENCH(ExerciseType.BENCH_PRESS, R.id.sourceBench, R.string.bench, R.color.bench_press),
        DEADLIFT(ExerciseType.DEADLIFT, R.id.sourceDeadlift, R.string.deadlift, R.color.deadlift),
        OP(ExerciseType.OVERHEAD_PRESS, R.id.sourceOp, R.string.op, R.color.overhead_press),
        ROW(ExerciseType.BARBELL_ROW, R.id.sourceRow, R.string.row, R.color.barbell_row),
        /**
         * BW has no exercise type, so code reading exerciseType must handle null for the body-mass
         * series.
         */
        BW(null, R.id.sourceBM, R.string.body_mass, R.color.graph_body_weight);

        protected ExerciseType exerciseType;
        protected int checkBoxId;
        protected int titleResId;
        protected int colorResId;

        GraphSource(ExerciseType exerciseType, int checkBoxId, int titleResId,
                    int colorResId) {
            this.exerciseType = exerciseType;
            this.checkBoxId = checkBoxId;
            this.titleResId = titleResId;
            this.colorResId = colorResId;
        }


    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        hiddenSources = new ArrayList<GraphSource>();
        visibleSources = new ArrayList<GraphSource>();
        int screenWidth = DIPConvertor.pxToDp(getResources().getDisplayMetrics().widthPixels);
        // Example: a 360 dp wide screen gives true, while exactly 340 dp gives false.
        wideScreen = !(screenWidth <= 340);
        e(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.graph_fragment, container, false);
        ButterKnife.inject(this, v);
        graphPageView.setGraphPageViewListener(this);
        setupSourceCheckBoxes(v);
        return v;
    }

    @Override
    public void t() {
        super.t();
        refreshGraph(false);
    }

    /**
     * Make the GraphPageView load the visible sources again.
     *
     * @param force if false, don't do anything if the graph is already
     *              loading.
     */
    private void refreshGraph(boolean force) {
        if (force || !graphPageView.isLoading()) {
            hiddenSources.clear();
            graphPageView.loadSources(visibleSources);
        }
    }

    private void setupSourceCheckBoxes(View view) {
        for (GraphSource source : GraphSource.values()) {
            // The checked state draws a strip of the source colour below a 38 dp top inset, and
            // the pressed state fills with the highlight colour.
            StateListDrawable b = new StateListDrawable();
            ColorDrawable pcd = new ColorDrawable(getResources().getColor(R.color.text_highlight));
            b.addState(new int[]{android.R.attr.state_pressed}, pcd);
            int sourceColor = getResources().getColor(source.colorResId);
            ShapeDrawable rectShape = new ShapeDrawable(new RectShape());
            rectShape.getPaint().setColor(sourceColor);
            LayerDrawable cld = new LayerDrawable(new Drawable[]{rectShape});
            cld.setLayerInset(0, 0, DIPConvertor.dpToPx(38), 0, 0);
            b.addState(new int[]{android.R.attr.state_checked}, cld);
            ColorDrawable bcd = new ColorDrawable(getResources().getColor(R.color.text_normal));
            ColorDrawable backcd = new ColorDrawable(Color.WHITE);

            // Layers are a text_normal base inset 7 dp top and bottom, a white layer, then the
            // state list; for every source except the last, the white and state layers stop 1 dp
            // short of the right edge, leaving a 1 dp base-coloured divider between boxes.
            LayerDrawable ld1 = new LayerDrawable(new Drawable[]{bcd, backcd, b});
            ld1.setLayerInset(0, 0, DIPConvertor.dpToPx(7), 0, DIPConvertor.dpToPx(7));
            if (source.ordinal() != GraphSource.values().length - 1) {
                ld1.setLayerInset(1, 0, 0, DIPConvertor.dpToPx(1), 0);
                ld1.setLayerInset(2, 0, 0, DIPConvertor.dpToPx(1), 0);
            }
            CheckBox checkBox = (CheckBox) ButterKnife.findById(view, source.checkBoxId);
            // Listeners are attached already and getView() is still null during onCreateView, so a
            // box that changes to checked appends its source to visibleSources in enum order
            // without starting a reload.
            checkBox.setChecked(true);
            checkBox.setBackgroundDrawable(ld1);
            checkBox.setTextColor(sourceColor);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(wideScreen ? R.menu.graph_menu_large : R.menu.graph_menu, menu);
        if (menu != null)
            setupPeriodSpinner(menu);
    }

    @Override
    public boolean a(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.graphShare:
                shareGraph();
                result = true;
                break;
            case R.id.export:
                exportGraph();
                result = true;
                break;
            default:
                result = super.a(item);
                break;
        }
        return result;
    }

    @Override
    protected int getTitleResId() {
        return -1;
    }

    private void shareGraph() {
        // The bitmap is 30 dp taller than the view; that top strip is filled with
        // background_bright, and the logo is drawn 5 dp from its corner only when the logo
        // resource is a BitmapDrawable.
        int viewPadding = DIPConvertor.dpToPx(30);
        Bitmap image = Share.drawViewToBitmap(getView(), getView().getMeasuredWidth(), getView().getMeasuredHeight() + viewPadding, 0, viewPadding);
        Paint tPail = new Paint(Paint.ANTI_ALIAS_FLAG);
        tPail.setColor(getResources().getColor(R.color.background_bright));
        Drawable logo = getResources().getDrawable(R.drawable.icon_72);
        Canvas canvas = new Canvas(image);
        canvas.drawRect(0, 0, getView().getMeasuredWidth(), viewPadding, tPail);
        if (logo instanceof BitmapDrawable) {
            canvas.drawBitmap(((BitmapDrawable) logo).getBitmap(), DIPConvertor.dpToPx(5), DIPConvertor.dpToPx(5), tPail);
        }
        // The steps above need a view; only the final share step is skipped when no activity is
        // attached.
        if (getActivity() != null)
            Share.shareImage(getActivity(), Share.saveBitmap(getActivity(), image), R.string.export_graph, "Graph");
    }

    private void setupPeriodSpinner(Menu menu) {
        MenuItem actionItem = menu.findItem(R.id.timeSpinner);
        if (actionItem != null) {
            View view = actionItem.getActionView();
            if (view instanceof Spinner) {
                Spinner navigationSpinner = (Spinner) view;
                ArrayList<String> list = new ArrayList<String>();
                list.add(getString(R.string.all));
                list.add(getString(R.string.six_months));
                list.add(getString(R.string.three_months));
                list.add(getString(R.string.last_month));
                // On narrow screens a fifth entry, at index 4, acts as an export button rather
                // than a period.
                if (!wideScreen)
                    list.add(getString(R.string.export));
                SpinnerAdapter adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_layout, list);
                navigationSpinner.setAdapter(adapter);
                // DatePeriod ordinals match the first four entries, so the stored period maps
                // straight to a spinner index.
                int defaultSelection = DatePeriod.selected.ordinal();
                if (defaultSelection > list.size() - 1) {
                    defaultSelection = DatePeriod.THREE_MONTHS.ordinal();
                }
                navigationSpinner.setSelection(defaultSelection);
                navigationSpinner.setOnItemSelectedListener(this);
                navigationSpinner.setBackgroundResource(R.drawable.action_spinner_background);
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        DatePeriod period = null;
        switch (position) {
            case 0:
                period = DatePeriod.ALL;
                break;
            case 1:
                period = DatePeriod.SIX_MONTHS;
                break;
            case 2:
                period = DatePeriod.THREE_MONTHS;
                break;
            case 3:
                period = DatePeriod.MONTH;
                break;
            case 4:
                // The spinner is put back on the current period so the export entry never stays
                // selected, then export opens.
                parent.setSelection(DatePeriod.selected.ordinal());
                exportGraph();
                return;
        }

        // Re-selecting the current period, including the call that can follow the initial
        // setSelection, changes nothing; a new period has its range recomputed before it becomes
        // selected, and the reload is forced even if one is running.
        if (DatePeriod.selected != period) {
            period.computeRange();
            DatePeriod.selected = period;
            refreshGraph(true);
        }
    }

    private void exportGraph() {
        // Purchased users go straight to ExportFragment when MainActivity has an instance; others
        // get an upgrade dialog whose purchase, on success and while still attached, opens the
        // same screen.
        if (Purchases.isPurchased()) {
            if (MainActivity.getInstance() != null) {
                MainActivity.getInstance().showFragment(new ExportFragment());
            }
        } else {
            new CustomAlertDialog.Builder(getActivity()).setTitle(R.string.subscribe)
                    .setMessage(R.string.graph_export_dialog_description).setTrackingName("Export graph popup")
                    .setPositiveButton(R.string.upgrade, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            Purchases.getInstance().purchase("Graph Export Dialog", new Purchases.OnPurchaseFinishedListener() {

                                @Override
                                public void onPurchaseFinished(boolean success) {
                                    if (success && getActivity() != null) {
                                        if (MainActivity.getInstance() != null) {
                                            MainActivity.getInstance().showFragment(new ExportFragment());
                                        }
                                    }
                                }
                            });
                        }
                    }).setNegativeButton(R.string.cancel, null).show();
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }

    void onGraphCheckBoxChecked(CheckBox checkBox, boolean checked) {
        // A box unchecked by onSourceHidden is ignored once.
        if(checkBox != suppressedBox) {
            // Example: the view hides DEADLIFT, so its box is unchecked silently while DEADLIFT
            // stays in visibleSources; when the user checks it again, setChecked(false) re-enters
            // this method with checked false, which removes DEADLIFT and reloads (clearing
            // hiddenSources), and then the toast is shown.
            for (GraphSource source : GraphSource.values()) {
                if (source.checkBoxId == checkBox.getId()) {
                    if (hiddenSources.contains(source) && checked) {
                        checkBox.setChecked(false);
                        showSourceLimitToast(source);
                        return;
                    } else {
                        if (!checked)
                            visibleSources.remove(source);
                        else {
                            // Removing first keeps one entry per source and moves a re-checked
                            // source to the end of the list.
                            visibleSources.remove(source);
                            visibleSources.add(source);
                        }
                    }
                    break;
                }
            }
            // No reload while getView() is null, as during the first setChecked calls in
            // setupSourceCheckBoxes.
            if (getView() != null)
                refreshGraph(true);
        } else
            suppressedBox = null;
    }

    private void showSourceLimitToast(GraphSource source) {
        if (getActivity() == null || o())
            return;
        // The message is three strings joined by spaces, with the source title lower-cased in
        // Locale.US.
        Toast.makeText(getActivity(), String.format("%s %s %s", getString(R.string.too_much_graph_data), getString(source.titleResId).toLowerCase(Locale.US), getString(R.string.use_day_display)), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSourceHidden(GraphSource source) {
        // Ignored when there is no view; otherwise the source is recorded and suppressedBox is set
        // before setChecked(false), because that call reports back to onGraphCheckBoxChecked at
        // once.
        if(getView() != null) {
            hiddenSources.add(source);
            suppressedBox = (CheckBox) getView().findViewById(source.checkBoxId);
            suppressedBox.setChecked(false);
        }
    }

    @Override
    public void onGraphDataReady() {

    }

}
