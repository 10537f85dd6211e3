/*
 * Builds and shows one page of workout graphs: a list of metrics becomes coloured point series on
 * a background task, and the page draws them with an empty-state message or a popup for a tapped
 * point. setMetrics and reload go through loadData, which cancels a running load and starts
 * LoadGraphDataTask. Its computeSeries calls buildSeries, which reads workouts for body weight or
 * for one exercise type per metric, limited to the selected date period. showResult then, on the
 * UI thread, replaces series, metrics, showLabels and exercisesByType together, redraws, and
 * updates the empty state. A tap reaches onPointsSelected, which finds the metric by series
 * position and then fills and places the popup.
 */
package com.belvaro.app.ui.graphs;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvaro.app.R;
import com.belvaro.app.addworkout.dialogs.BodyWeightDialog;
import com.belvaro.app.database.Database;
import com.belvaro.app.preferences.AppPreferences;
import com.belvaro.app.utils.FadeAnimation;
import com.belvaro.app.utils.UiUtils;
import com.belvaro.app.model.ExerciseType;
import com.belvaro.app.model.StandardExercise;
import com.belvaro.app.model.Workout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GraphPageView extends FrameLayout implements GraphView.OnGraphPointSelectedListener {

    @BindView(R.id.graphView)
    GraphView graphView;

    @BindView(R.id.emptyLayout)
    View emptyLayout;
    @BindView(R.id.emptyTextView)
    TextView emptyTextView;
    @BindView(R.id.addBodyweightButton)
    View addBodyweightButton;

    @BindView(R.id.popupCardView)
    CardView popupCardView;
    @BindView(R.id.exerciseNameTextView)
    TextView exerciseNameTextView;
    @BindView(R.id.weightTextView)
    TextView weightTextView;
    @BindView(R.id.dateTextView)
    TextView dateTextView;
    @BindView(R.id.progressBar)
    View progressBar;

    /**
     * onPointsSelected skips a hit whose point is this one; hidePopup(true) clears it.
     */
    private DataPoint selectedPoint;
    // whether the graph draws point labels
    private boolean showLabels;
    /**
     * Parallel to metrics: series[i] is drawn for metrics.get(i), and metricForSeries depends on
     * that. It stays null until the first load finishes, and hidePopup and updateEmptyState return
     * early while it is null.
     */
    private GraphView.GraphSeries[] series;
    // multiple metrics
    private List<GraphFragment.WorkoutMetric> metrics;

    /**
     * The latest load. It is cancelled when a new load starts while it runs, or when the view is
     * detached.
     */
    private LoadGraphDataTask loadTask;

    // map exercise type to all standard exercises succesfully logged for that type
    private Map<ExerciseType, ArrayList<StandardExercise>> exercisesByType;
    // filled by the load task on its background thread, then handed to exercisesByType on the UI thread
    private Map<ExerciseType, ArrayList<StandardExercise>> loadingExercisesByType;

    /**
     * Inflation must come before binding so the bound views exist, and the listeners are set after
     * binding because graphView is null until then.
     */
    public GraphPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.graph_page_view, this);
        ButterKnife.bind(this);

        setBackgroundColor(Color.WHITE);
        exercisesByType = new HashMap<>();

        graphView.setOnGraphPointSelectedListener(this);
        graphView.setOnClickListener(new GraphViewClickListener(this));
    }

    /**
     * Matches by identity, not equality, so a series that is not in the current array gives null.
     */
    private GraphFragment.WorkoutMetric metricForSeries(GraphView.GraphSeries series) {
        for (int i = 0; i < this.series.length; i++) {
            if (this.series[i] == series) {
                return metrics.get(i);
            }
        }
        return null;
    }

    /**
     * Centres the popup horizontally above the tapped point and clamps it to the graph's right and
     * bottom edges. Example: screenX 200, graph left margin 0 and popup width 100 give leftMargin
     * 150; a screenY of 40 with popup height 60 gives topMargin -20, which the check below turns
     * into 40 so the popup sits under the point.
     */
    private void positionPopup(GraphView.SelectedPoint selected) {
        FrameLayout.LayoutParams graphViewLp = (LayoutParams) graphView.getLayoutParams();
        FrameLayout.LayoutParams popupViewLp = (LayoutParams) popupCardView.getLayoutParams();
        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // A popup that has never been laid out measures 0, so it is measured once with unspecified
        // specs to get its natural size.
        if (popupCardView.getMeasuredHeight() == 0 || popupCardView.getMeasuredWidth() == 0) {
            popupCardView.measure(measureSpec, measureSpec);
        }
        popupViewLp.leftMargin = selected.screenX + graphViewLp.leftMargin - popupCardView.getMeasuredWidth() / 2;
        popupViewLp.topMargin = selected.screenY + graphViewLp.topMargin - popupCardView.getMeasuredHeight();
        if (popupViewLp.leftMargin + popupCardView.getMeasuredWidth() > graphView.getWidth()) {
            popupViewLp.leftMargin = graphView.getWidth() - popupCardView.getMeasuredWidth();
        }
        if (popupViewLp.topMargin + popupCardView.getMeasuredHeight() > graphView.getHeight()) {
            popupViewLp.topMargin = graphView.getHeight() - popupCardView.getMeasuredHeight();
        }
        if (popupViewLp.topMargin < 0) {
            popupViewLp.topMargin = selected.screenY + graphViewLp.topMargin;
        }
        if (popupViewLp.leftMargin < 0) {
            popupViewLp.leftMargin = selected.screenX + graphViewLp.leftMargin;
        }
        popupCardView.requestLayout();
    }

    /**
     * Values that UiUtils.isEqual treats as 0 are not added as points.
     */
    private void addWeightPoint(String bodyWeight, Date date, List<DataPoint> dataPoints) {
        double weight = UiUtils.parseDouble(bodyWeight);
        if (!UiUtils.isEqual(weight, 0)) {
            dataPoints.add(new DataPoint(weight, date));
        }
    }

    /**
     * Fills seriesOut slot by slot, so the caller's array must have at least metrics.size() slots.
     * A null list leaves every slot untouched.
     */
    private void buildSeries(List<GraphFragment.WorkoutMetric> metrics,
                             GraphView.GraphSeries[] seriesOut) {
        if (metrics == null) return;

        for (int i = 0; i < metrics.size(); i++) {
            GraphFragment.WorkoutMetric metric = metrics.get(i);
            if (metrics.get(i) == GraphFragment.WorkoutMetric.BW) {
                seriesOut[i] = new GraphView.GraphSeries(
                    getBodyWeightPoints(), getResources().getColor(metric.colorRes));
            }
            else {
                seriesOut[i] = new GraphView.GraphSeries(
                    getExercisePoints(metric.exerciseType), getResources().getColor(metric.colorRes));
            }
        }
    }

    /**
     * Returns false when the series has no metric, and then the popup is not shown. For exercise
     * metrics, index addresses exercisesByType's list, which getExercisePoints filled in the same
     * order as the points.
     */
    private boolean showPointDetails(GraphView.GraphSeries hit, int index, DataPoint p) {
        GraphFragment.WorkoutMetric metric = metricForSeries(hit);
        if (metric == null || exercisesByType == null) return false;

        String text = p.getLabel();
        if (metric != GraphFragment.WorkoutMetric.BW) {
            List<StandardExercise> exercises = exercisesByType.get(metric.exerciseType);
            if (exercises != null) {
                final StandardExercise standardExercise = exercises.get(index);
                text = String.format("%s %s", text, standardExercise.getRepsString(false));
            }
        }
        exerciseNameTextView.setText(UiUtils.capitalize(getContext().getString(metric.nameRes)));
        weightTextView.setText(text);
        dateTextView.setText(p.getDateLabel());
        return true;
    }

    /**
     * Only exercises with at least one filled set become points. Each one is appended to
     * loadingExercisesByType in the same loop step as its point, so list index equals point index.
     * computeSeries must set loadingExercisesByType first.
     */
    private DataPoint[] getExercisePoints(ExerciseType type) {
        long[] tss = getMinMaxTsForCurrentDatePeriod();

        final List<Workout> query = Database.getInstance().getAllWorkouts().getLastDate().get();
        List<DataPoint> result = new ArrayList<>(query.size());
        for (Workout workout : query) {
            long ts = workout.getDate().getTime();
            if (GraphFragment.DatePeriod.selected != GraphFragment.DatePeriod.ALL) {
                // The comparisons are strict, so a workout stamped exactly at the start or end
                // millisecond is left out.
                if (ts <= tss[0] || ts >= tss[1]) {
                    continue;
                }
            }

            StandardExercise exercise = workout.getExerciseByType(type);
            if (exercise != null && exercise.isSomeSetFilled()) {
                if (loadingExercisesByType.get(type) == null) {
                    loadingExercisesByType.put(type, new ArrayList<StandardExercise>(query.size()));
                }
                loadingExercisesByType.get(type).add(exercise);
                double bodyWeight = exercise.getWeightOrDefault();
                result.add(new DataPoint(bodyWeight, workout.getDate()));
            }
        }

        return result.toArray(new DataPoint[result.size()]);
    }

    /**
     * Picks the empty message from the number of metrics, whether body weight is among them, and
     * whether a limited period is selected. Example: metrics [BW] with no points under ALL shows
     * no_body_weight_logged_yet_graph and shows the add button.
     */
    private void updateEmptyState() {
        if (series == null) return;
        boolean empty = true;
        for (GraphView.GraphSeries series1 : series) {
            if (series1.getPoints() != null && series1.getPoints().length > 0) {
                empty = false;
                break;
            }
        }
        if (!empty) {
            emptyLayout.setVisibility(GONE);
            addBodyweightButton.setVisibility(GONE);
        }
        else {
            emptyLayout.setVisibility(VISIBLE);
            if (metrics != null) {
                boolean bwInMetrics = metrics.contains(GraphFragment.WorkoutMetric.BW);
                addBodyweightButton.setVisibility(bwInMetrics ? VISIBLE : GONE);
                final boolean periodShort = GraphFragment.DatePeriod.selected != GraphFragment.DatePeriod.ALL;
                if (metrics.size() > 1) {
                    emptyTextView.setText(periodShort
                                              ? R.string.no_exercises_body_weight_logged_period
                                              : R.string.no_exercises_body_weight_logged_yet);
                }
                else {
                    if (bwInMetrics) {
                        emptyTextView.setText(periodShort
                                                  ? R.string.no_body_weight_logged_period
                                                  : R.string.no_body_weight_logged_yet_graph);
                    }
                    else {
                        // Lower-cased with Locale.US and inserted into the message as its format
                        // argument.
                        String exName = metrics.get(0).exerciseType.getExerciseName(true, false)
                            .toLowerCase(Locale.US);
                        emptyTextView.setText(getResources().getString(periodShort
                                                                           ? R.string.no_exercises_logged_period
                                                                           : R.string.no_exercises_logged_yet, exName));
                    }
                }
            }
        }
    }

    /**
     * A task that is already cancelled still calls showResult through the AsyncTask framework, but
     * showResult returns at once on isCancelled, so only the new task's result reaches the fields.
     */
    private void loadData(List<GraphFragment.WorkoutMetric> metrics) {
        if (metrics == null) return;

        progressBar.setVisibility(VISIBLE);
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
            loadTask = null;
        }

        loadTask = new LoadGraphDataTask();
        loadTask.execute(metrics);
    }

    /**
     * Uses the same period filter as getExercisePoints and skips workouts with an empty body
     * weight.
     */
    private DataPoint[] getBodyWeightPoints() {
        ArrayList<DataPoint> result = new ArrayList<>();
        long[] tss = getMinMaxTsForCurrentDatePeriod();

        final List<Workout> query = Database.getInstance().getAllWorkouts().getLastDate().get();
        for (Workout workout : query) {
            long ts = workout.getDate().getTime();
            if (GraphFragment.DatePeriod.selected != GraphFragment.DatePeriod.ALL) {
                if (ts <= tss[0] || ts >= tss[1]) {
                    continue;
                }
            }
            if (TextUtils.isEmpty(workout.getBodyWeight())) {
                continue;
            }
            addWeightPoint(workout.getBodyWeight(), workout.getDate(), result);
        }

        // The saved pending weight is added only when no workout in range has one, and its date is
        // not checked against the period.
        if (result.size() == 0) {
            // fall back to the pending body weight saved in preferences
            SharedPreferences prefs = AppPreferences.getPreferences();
            if (prefs.contains("NEXT_BODY_WEIGHT") && prefs
                .contains("NEXT_BODY_WEIGHT_DATE")) {
                String bodyWeight = prefs.getString("NEXT_BODY_WEIGHT", null);
                // The 0 default is never used here, because both keys were checked above.
                Date date = new Date(prefs.getLong("NEXT_BODY_WEIGHT_DATE", 0));
                addWeightPoint(bodyWeight, date, result);
            }
        }

        return result.toArray(new DataPoint[result.size()]);
    }

    /**
     * Returns {start of today minus the period's days, end of today}. Example: a 7-day period run
     * today starts at midnight seven days ago.
     */
    private long[] getMinMaxTsForCurrentDatePeriod() {
        final Calendar end = Calendar.getInstance();
        UiUtils.setEndOfDay(end);
        final Calendar start = Calendar.getInstance();
        UiUtils.setStartOfDay(start);
        start.add(Calendar.DAY_OF_MONTH, -GraphFragment.DatePeriod.selected.getDays());
        final long[] tss = new long[]{start.getTimeInMillis(), end.getTimeInMillis()};
        return tss;
    }

    /**
     * Reuses the metrics from the last load that finished. It does nothing before the first one,
     * because loadData returns on null.
     */
    public void reload() {
        loadData(metrics);
    }

    @SuppressWarnings("unused")
    final void onPopupClicked(View view) {
        // Passing true also forgets the selected point.
        hidePopup(true);
    }

    /**
     * Stores the weight with the current time as its date, then redraws straight away with the
     * body-weight series, other metrics left empty, instead of doing a full reload. Blank input is
     * ignored.
     */
    final void saveBodyWeight(String bodyWeightStr) {
        // Needs metrics from an earlier completed load, since the new series array is sized from
        // it.
        if (!TextUtils.isEmpty(bodyWeightStr)) {
            SharedPreferences prefs = AppPreferences.getPreferences();
            prefs.edit().putString("NEXT_BODY_WEIGHT", bodyWeightStr)
                .putLong("NEXT_BODY_WEIGHT_DATE", System.currentTimeMillis()).apply();
            // update with new weight
            series = new GraphView.GraphSeries[metrics.size()];
            for (int i = 0; i < metrics.size(); i++) {
                DataPoint[] points = metrics.get(i) == GraphFragment.WorkoutMetric.BW
                    ? getBodyWeightPoints() : new DataPoint[0];
                series[i] = new GraphView.GraphSeries(
                    points, getResources().getColor(metrics.get(i).colorRes));
            }
            // Labels are forced on for this redraw.
            graphView.setData(series, true);
            emptyLayout.setVisibility(GONE);
        }
    }

    /**
     * Reads the first hit as the one to show, so hits must not be empty. The old popup is faded
     * out without clearing the selection, and the new one fades in over 300 ms.
     */
    @Override
    public void onPointsSelected(List<GraphView.SelectedPoint> hits) {
        GraphView.SelectedPoint best = hits.get(0);
        if (best.series == null) return;
        if (selectedPoint != best.point) {
            hidePopup(false);
            if (showPointDetails(best.series, best.pointIndex, best.point)) {
                positionPopup(best);
                popupCardView.setVisibility(View.VISIBLE);
                popupCardView.startAnimation(
                    new FadeAnimation(popupCardView, true, 300L));
            }
        }
    }

    /**
     * Fades out only when the popup is visible. With dismissed true it also clears selectedPoint.
     */
    protected void hidePopup(boolean dismissed) {
        if (series == null) return;
        if (popupCardView.getVisibility() == VISIBLE) {
            popupCardView.startAnimation(
                new FadeAnimation(popupCardView, false, 300L));
        }
        if (dismissed) {
            selectedPoint = null;
        }
    }

    /**
     * Hides the popup first, because the series it refers to is about to be replaced.
     */
    public void setMetrics(GraphFragment.WorkoutMetric... metrics) {
        hidePopup(false);
        loadData(Arrays.asList(metrics));
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.addBodyweightButton)
    void noBodyWeightButtonClicked() {
        BodyWeightDialog.showBodyWeightDialog(getContext(), null, new BodyWeightCallback(this));
    }

    /**
     * Keeps its results in its own fields until showResult copies them, so the page's fields
     * change only on the UI thread and all at once.
     */
    private class LoadGraphDataTask extends AsyncTask<List<GraphFragment.WorkoutMetric>, Void,
        List<GraphFragment.WorkoutMetric>> {

        private GraphView.GraphSeries[] loadedSeries;
        private boolean loadedLabels;
        private Map<ExerciseType, ArrayList<StandardExercise>> loadedExercisesByType;

        @Override
        protected List<GraphFragment.WorkoutMetric> doInBackground(
            List<GraphFragment.WorkoutMetric>... params) {
            return computeSeries(params);
        }

        @SafeVarargs
        protected final List<GraphFragment.WorkoutMetric> computeSeries(
            List<GraphFragment.WorkoutMetric>... params) {
            // This runs on a background thread and builds a new map and series, which showResult
            // hands to the fields that the UI thread reads.
            loadedExercisesByType = new HashMap<>();
            // Points the page's field at this task's map, so getExercisePoints, called from
            // buildSeries, fills it.
            loadingExercisesByType = loadedExercisesByType;
            // Works on a copy of the caller's list.
            List<GraphFragment.WorkoutMetric> metrics = new ArrayList<>(params[0]);
            GraphView.GraphSeries[] generated = new GraphView.GraphSeries[metrics.size()];
            buildSeries(metrics, generated);
            // If any slot is unfilled, loadedSeries stays null and showResult redraws the previous
            // series.
            for (GraphView.GraphSeries series1 : generated) {
                if (series1 == null) return metrics; // invalid series
            }
            loadedSeries = generated;

            // Ends as the size of the smallest non-empty series. Example: sizes 5, 0 and 1 give 1,
            // so labels are shown. With every series empty it stays Integer.MAX_VALUE, and labels
            // then depend only on the period.
            int maxPoints = Integer.MAX_VALUE;
            for (GraphView.GraphSeries series : generated) {
                if (series.getPoints().length > 0) {
                    maxPoints = Math.min(maxPoints, series.getPoints().length);
                }
            }
            // show labels when the smallest non-empty series has one point or the period is thirty days
            loadedLabels = maxPoints == 1 || GraphFragment.DatePeriod.selected == GraphFragment.DatePeriod.THIRTY_DAYS;
            return metrics;
        }

        @Override
        protected void onPostExecute(List<GraphFragment.WorkoutMetric> metrics) {
            showResult(metrics);
        }

        protected void showResult(List<GraphFragment.WorkoutMetric> metrics) {
            // A cancelled task changes nothing, including the progress bar.
            if (isCancelled()) return;
            progressBar.setVisibility(GONE);
            // The fields are swapped only as a set, which keeps series, metrics and
            // exercisesByType matching index for index.
            if (loadedSeries != null) {
                series = loadedSeries;
                showLabels = loadedLabels;
                GraphPageView.this.metrics = metrics;
                exercisesByType = loadedExercisesByType;
            }
            graphView.setData(series, showLabels);
            updateEmptyState();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a running load so it does not update views that are no longer attached.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
    }
}
