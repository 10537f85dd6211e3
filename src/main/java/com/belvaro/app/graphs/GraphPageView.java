/*
 * Shows one page of weight-over-time graphs for a list of sources, which are exercise types or
 * body weight, and shows a tooltip for a tapped point. setSources clears the page and starts a
 * FillTask, which builds one graph per source on a background thread, posts the graph data to the
 * main thread, and in onPostExecute stores the sources, updates the empty-state panel and tells
 * the listener. The graphs array and the sources list are parallel by index, and each exercise
 * list in exercisesByType is parallel to its graph's points. Point taps build a tooltip from those
 * indexes, and a tap on the graph elsewhere clears it. When a body-weight page is empty, a dialog
 * can save a self-reported weight that is then graphed alone.
 */
package com.belvaro.app.graphs;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.haarman.supertooltips.ToolTip;
import com.haarman.supertooltips.ToolTipRelativeLayout;
import com.haarman.supertooltips.ToolTipView;
import com.belvaro.app.R;
import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.addworkout.BodyWeightDialog;
import com.belvaro.app.addworkout.BodyWeightDialog$BodyWeightDialogListener;
import com.belvaro.app.model.Exercise;
import com.belvaro.app.model.ExerciseType;
import com.belvaro.app.model.Workout;
import com.belvaro.app.utils.DIPConvertor;
import com.belvaro.app.utils.Database;
import com.belvaro.app.utils.Log;
import com.belvaro.app.utils.UtilityMethods;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Also acts as the graph's point-selection callback, so tooltips are placed in this layout, above
 * the graph.
 */
public class GraphPageView extends ToolTipRelativeLayout implements GraphView.OnGraphPointSelectedListener {
    /**
     * These four views are filled by ButterKnife.inject in the constructor, which is why they are
     * package-visible rather than private.
     */
    GraphView graphView;
    LinearLayout emptyLayout;
    TextView emptyTextView;
    Button noBodyWeightButton;

    /**
     * Set by FillTask and passed to GraphView.setData when its graphs are posted.
     */
    boolean animate;

    /**
     * Indexed like sources; sourceOf depends on that pairing to find a tapped graph's source.
     */
    GraphView.Graph[] graphs;

    /**
     * Each list holds the exercises in the same order as the points of that type's graph, so a
     * point index also indexes the list.
     */
    HashMap<ExerciseType, ArrayList<Exercise>> exercisesByType;
    /**
     * Receives every non-zero body weight that addBodyWeight graphs; FillTask replaces it with a
     * new list at the start of each load.
     */
    ArrayList<Float> bodyWeights;

    ArrayList<GraphFragment$GraphSource> sources;

    GraphPageViewListener listener;

    private View anchorView;
    private ToolTipView tooltip;
    private ToolTipInfoLayout tooltipLayout;
    /**
     * Compared by identity with a newly tapped point, so a second tap on the shown point does
     * nothing.
     */
    private GraphPoint selectedPoint;

    private AsyncTask<Void, Void, GraphView.Graph[]> loadTask;
    private FillTask fillTask;

    public GraphPageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.graph_page_view, this);
        // Leaves 10dp below the page content.
        setPadding(0, 0, 0, DIPConvertor.dpToPx(10));

        ButterKnife.inject(this);

        exercisesByType = new HashMap<>();
        bodyWeights = new ArrayList<>();

        graphView.setOnGraphPointSelectedListener(this);

        // A tap on the graph that is not handled as a point selection removes the tooltip and
        // forgets the selected point.
        graphView.setOnClickListener(new ClearSelectionListener(this));
    }

    public void setGraphPageViewListener(GraphPageViewListener listener) {
        this.listener = listener;
    }

    public void setSources(ArrayList<GraphFragment$GraphSource> sources) {
        // Removes any shown tooltip but keeps selectedPoint; sources is only replaced when the new
        // task finishes.
        reset(false);
        fillGraphData2(sources);
    }

    public boolean isLoading() {
        // True only while the latest fill task is still running in the background.
        return fillTask != null && fillTask.getStatus() == AsyncTask.Status.RUNNING;
    }

    private void fillGraphData2(ArrayList<GraphFragment$GraphSource> source) {
        Log.debug("fillGraphData() " + TextUtils.join(", ", source));
        // A running task is cancelled with interruption; AsyncTask then skips its onPostExecute,
        // so only the newest task sets sources and notifies the listener.
        if (fillTask != null && fillTask.getStatus() == AsyncTask.Status.RUNNING) {
            boolean cancelled = fillTask.cancel(true);
            if (cancelled) {
                Log.debug("fillTask was cancelled");
            } else {
                Log.debug("fillTask cannot be cancelled");
            }
            fillTask = null;
        }
        fillTask = new FillTask(this);
        fillTask.execute(source);
    }

    void notifySourceEmpty(final GraphFragment$GraphSource s) {
        // Called from FillTask's background thread, so the listener call is posted to the main
        // looper.
        new Handler(Looper.getMainLooper()).post(new SourceEmptyNotifier(this, s));
    }

    final void updateEmptyState() {
        // Does nothing while no load has produced graphs; the panel then keeps its current state.
        if (graphs != null) {
            for (GraphView.Graph graph : graphs) {
                // One graph with at least one point is enough to hide the empty panel.
                if (graph.getPoints() != null && graph.getPoints().length > 0) {
                    emptyLayout.setVisibility(View.GONE);
                    return;
                }
            }

            emptyLayout.setVisibility(View.VISIBLE);
            // The button for entering a body weight is offered only when body weight is one of the
            // page's sources.
            if (sources != null && sources.contains(GraphFragment$GraphSource.BW)) {
                noBodyWeightButton.setVisibility(View.VISIBLE);
            } else {
                noBodyWeightButton.setVisibility(View.GONE);
            }
            emptyTextView.setText(R.string.empty_graph_text);
        }
    }

    void noBodyWeightButtonClicked() {
        // The listener saves the entered weight and redraws the page with a body-weight graph
        // only.
        new BodyWeightDialog(getContext(), null, new BodyWeightEnteredListener(this)).show();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
    }

    /**
     * Builds body-weight points from workouts in the selected period, in the order the database
     * returns them.
     */
    final GraphPoint[] bodyWeightPoints() {
        ArrayList<GraphPoint> out = new ArrayList<>();

        Calendar endCal = Calendar.getInstance();
        Calendar startCal = Calendar.getInstance();
        Calendar dateCal = Calendar.getInstance();

        endCal.setTimeInMillis(GraphFragment$DatePeriod.selected.endMillis);
        startCal.setTimeInMillis(GraphFragment$DatePeriod.selected.startMillis);

        for (Workout workout : Database.getInstance().getAllWorkouts2()) {
            dateCal.setTime(workout.getDate());
            // Outside the ALL period a workout counts only when its date is strictly between the
            // period's start and end, so a workout exactly at either bound is left out.
            if ((GraphFragment$DatePeriod.selected == GraphFragment$DatePeriod.ALL || (dateCal.after(startCal) && dateCal.before(endCal))) && !TextUtils.isEmpty(workout.getBodyWeight())) {
                addBodyWeight(workout.getBodyWeight(), workout.getDate(), out);
            }
        }

        // The saved weight is used only when no workout in the period supplied one, and it is
        // plotted at the time it was saved, whatever the period.
        if (out.size() == 0) {
            //if there are no workouts with bodyweight entered, try to get self-reported weight
            SharedPreferences pref = BelvaroApplication.getPreferences();
            if (pref.contains("NEXT_BODY_WEIGHT") && pref.contains("NEXT_BODY_WEIGHT_DATE")) {
                addBodyWeight(pref.getString("NEXT_BODY_WEIGHT", null), new Date(pref.getLong("NEXT_BODY_WEIGHT_DATE", 0)), out);
            }
        }
        return out.toArray(new GraphPoint[0]);
    }

    /**
     * Fills the given map and the returned points together, so point i of a type's graph matches
     * exercise i of that type's list.
     */
    GraphPoint[] exercisePoints(ExerciseType type, HashMap<ExerciseType, ArrayList<Exercise>> exercisesByType) {
        ArrayList<GraphPoint> out = new ArrayList<>();

        Calendar endCal = Calendar.getInstance();
        Calendar startCal = Calendar.getInstance();
        Calendar dateCal = Calendar.getInstance();

        endCal.setTimeInMillis(GraphFragment$DatePeriod.selected.endMillis);
        startCal.setTimeInMillis(GraphFragment$DatePeriod.selected.startMillis);

        for (Workout workout : Database.getInstance().getAllWorkouts2()) {
            dateCal.setTime(workout.getDate());
            if (!(GraphFragment$DatePeriod.selected == GraphFragment$DatePeriod.ALL || (dateCal.after(startCal) && dateCal.before(endCal)))) {
                continue;
            }

            Exercise exercise = workout.getExerciseByType(type);
            // Workouts that lack this exercise, or have no filled set, add neither a point nor a
            // list entry, which keeps the two aligned.
            if (exercise != null && exercise.isSomeSetFilled()) {
                if (exercisesByType.get(type) == null) {
                    exercisesByType.put(type, new ArrayList<Exercise>());
                }

                exercisesByType.get(type).add(exercise);
                // The point value comes from getWeightOrDefault, whatever the exercise's rep
                // count.
                float weight = exercise.getWeightOrDefault();

                out.add(new GraphPoint(weight, workout.getDate()));
            }
        }

        return out.toArray(new GraphPoint[0]);
    }

    private void addBodyWeight(String bodyWeight, Date date, ArrayList<GraphPoint> out) {
        // A weight that parses to zero is skipped; for example "72.5" adds a point of 72.5, while
        // "0" adds nothing.
        float weight = UtilityMethods.parseFloat(bodyWeight);
        if (!UtilityMethods.floatEquals(weight, 0)) {
            bodyWeights.add(weight);
            out.add(new GraphPoint(weight, date));
        }
    }

    protected void reset(boolean clearSelectedPoint) {
        // Before any load has produced graphs there is no tooltip to remove, so the call does
        // nothing.
        if (graphs != null) {
            if (graphView != null) {
                graphView.clearSelection();
            }

            // The info layout is detached from whatever tooltip holds it, so it can be reused as
            // the content of the next tooltip.
            if (tooltipLayout != null && tooltipLayout.getParent() != null) {
                ((ViewGroup) tooltipLayout.getParent()).removeView(tooltipLayout);
            }

            if (anchorView != null) {
                removeView(anchorView);
                anchorView = null;
            }
            if (tooltip != null) {
                removeView(tooltip);
                tooltip = null;
            }

            if(clearSelectedPoint) {
                selectedPoint = null;
            }
        }
    }

    @Override
    public void onGraphPointsSelected(ArrayList<GraphView.GraphPointSelectedEvent> events) {
        // Only the first event is used when several points are reported.
        GraphView.GraphPointSelectedEvent evt = events.get(0);

        if (evt.graph == null || selectedPoint == evt.point) {
            return;
        }

        if (tooltipLayout == null) {
            tooltipLayout = new ToolTipInfoLayout(this);
        }

        // Removes the previous tooltip and anchor first; selectedPoint is replaced only if the new
        // tooltip can be filled.
        reset(false);

        if (fillTooltip(evt.graph, evt.pointIndex, evt.point)) {
            this.selectedPoint = evt.point;

            // The tooltip is anchored to a zero-width, 4dp-tall view placed 20dp right of and 12dp
            // below the tapped screen position.
            anchorView = new View(getContext());
            LayoutParams anchorLayoutParams = new LayoutParams(DIPConvertor.dpToPx(0), DIPConvertor.dpToPx(4));
            anchorLayoutParams.leftMargin = evt.screenX + DIPConvertor.dpToPx(20);
            anchorLayoutParams.topMargin = evt.screenY + DIPConvertor.dpToPx(12);
            anchorView.setLayoutParams(anchorLayoutParams);

            addView(anchorView);

            // The anchor view is passed to showToolTipForView so the tooltip appears at that spot,
            // with its content set to the reused info layout.
            tooltip = showToolTipForView(new ToolTip().a(brighten(evt.graph.getColor())).withContentView(tooltipLayout), anchorView);
        }
    }

    /**
     * Returns false when the graph has no matching source, so no tooltip is shown for it.
     */
    private boolean fillTooltip(GraphView.Graph graph, int pointIndex, GraphPoint clickedPoint) {
        GraphFragment$GraphSource source = sourceOf(graph);
        if (source != null && exercisesByType != null) {
            String valueText = clickedPoint.getWeightString();

            if (source != GraphFragment$GraphSource.BW) {
                // The exercise at pointIndex belongs to the tapped point because exercisePoints
                // builds the points and this list in the same loop.
                ArrayList<Exercise> list = exercisesByType.get(source.exerciseType);
                if (list != null) {
                    valueText = String.format("%s %s", valueText, Exercise.getRepsString(source.exerciseType, list.get(pointIndex)));
                }
            }

            tooltipLayout.titleView.setText(UtilityMethods.formatTitle(getContext().getString(source.titleResId)));
            tooltipLayout.valueView.setText(valueText);
            tooltipLayout.dateView.setText(clickedPoint.getDateString());

            return true;
        } else {
            return false;
        }
    }

    /**
     * Finds the graph by identity, then returns the source at the same index in sources.
     */
    private GraphFragment$GraphSource sourceOf(GraphView.Graph graph) {
        for (int i = 0; i < graphs.length; i++) {
            if (graphs[i] == graph) {
                return sources.get(i);
            }
        }
        return null;
    }

    /**
     * Raises the HSV value by a fifth; for example a value of 0.5 becomes 0.6, while hue and
     * saturation stay the same.
     */
    private int brighten(int color) {
        float[] array = new float[3];
        Color.colorToHSV(color, array);
        array[2] *= 1.2f;

        return Color.HSVToColor(array);
    }

    static class ClearSelectionListener implements View.OnClickListener {
        final GraphPageView view;

        ClearSelectionListener(GraphPageView view) {
            this.view = view;
        }

        public void onClick(View clicked) {
            this.view.reset(true);
        }
    }

    static class SourceEmptyNotifier implements Runnable {
        final GraphPageView pageView;
        final GraphFragment$GraphSource source;

        SourceEmptyNotifier(GraphPageView pageView, GraphFragment$GraphSource source) {
            this.pageView = pageView;
            this.source = source;
        }

        public void run() {
            // FillTask posts this only after checking that a listener is set.
            this.pageView.listener.onSourceEmpty(source);
        }
    }

    static class BodyWeightEnteredListener implements BodyWeightDialog$BodyWeightDialogListener {
        final GraphPageView view;

        BodyWeightEnteredListener(GraphPageView view) {
            this.view = view;
        }

        @Override
        public void onWeightEntered(String newWeight) {
            // An empty entry changes neither the preferences nor the graph.
            if(!TextUtils.isEmpty(newWeight)) {
                // These are the same preference keys that bodyWeightPoints falls back to when no
                // workout in the period has a body weight.
                BelvaroApplication.getPreferences().edit().putString("NEXT_BODY_WEIGHT", newWeight).putLong("NEXT_BODY_WEIGHT_DATE", (new Date()).getTime()).apply();
                this.view.graphs = new GraphView.Graph[1];
                // The page is redrawn with one body-weight graph, and the new graph is animated.
                this.view.graphs[0] = new GraphView.Graph(this.view.bodyWeightPoints(), this.view.getResources().getColor(GraphFragment$GraphSource.BW.colorResId));
                this.view.graphView.setData(this.view.graphs, true);
                this.view.emptyLayout.setVisibility(View.GONE);
            }
        }
    }

    static class FillTask extends AsyncTask<ArrayList<GraphFragment$GraphSource>, Void, ArrayList<GraphFragment$GraphSource>> {
        final GraphPageView view;
        // filled on the background thread, handed to view.exercisesByType on the UI thread with the graphs
        HashMap<ExerciseType, ArrayList<Exercise>> exercisesByType;

        FillTask(GraphPageView view) {
            this.view = view;
        }

        /**
         * Builds one graph per source at the source's index and always returns the copied sources,
         * so applyResult still runs after a failure.
         */
        protected ArrayList<GraphFragment$GraphSource> doInBackground(ArrayList<GraphFragment$GraphSource>... params) {
            long now = (new Date()).getTime();
            exercisesByType = new HashMap();
            view.bodyWeights = new ArrayList();
            // Works on a copy, so later changes to the caller's list do not affect this load.
            ArrayList sources = new ArrayList(params[0]);
            GraphView.Graph[] graphs = new GraphView.Graph[sources.size()];
            Iterator iterator = sources.iterator();
            int index = 0;

            try {
                while(iterator.hasNext()) {
                    GraphFragment$GraphSource src = (GraphFragment$GraphSource)iterator.next();
                    try {
                        // An exception while building one source is printed and leaves that slot
                        // null.
                        if(sources.get(index) == GraphFragment$GraphSource.BW) {
                            graphs[index] = new GraphView.Graph(this.view.bodyWeightPoints(), this.view.getResources().getColor(src.colorResId));
                        } else {
                            graphs[index] = new GraphView.Graph(this.view.exercisePoints(src.exerciseType, exercisesByType), this.view.getResources().getColor(src.colorResId));
                        }

                        if(graphs[index].getPoints().length == 0 && this.view.listener != null) {
                            this.view.notifySourceEmpty(src);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ++index;
                }
            } catch (Exception e) {
                return sources;
            }

            try {
                // A null slot stops the load before view.graphs is set, so the page keeps its
                // previous graphs and empty state.
                for (GraphView.Graph graph : graphs) {
                    if(graph == null) {
                        return sources;
                    }
                }

                this.view.graphs = graphs;
                // min counts only non-empty graphs; when all are empty it stays at
                // Integer.MAX_VALUE, and only the month period turns on animation.
                int min = 2147483647;
                int max = -2147483648;

                for (GraphView.Graph g : graphs) {
                    if(g.getPoints().length > 0) {
                        min = Math.min(min, g.getPoints().length);
                    }

                    max = Math.max(max, g.getPoints().length);
                }

                // animate one point graphs and monthly graphs
                this.view.animate = min == 1 || GraphFragment$DatePeriod.selected == GraphFragment$DatePeriod.MONTH;
                if(this.view.graphView != null) {
                    (new Handler(Looper.getMainLooper())).post(new GraphDataSetter(this, graphs));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.debug("FillTask took " + ((new Date()).getTime() - now) + " msec");
            return sources;
        }

        protected void onPostExecute(ArrayList<GraphFragment$GraphSource> sources) {
            this.applyResult(sources);
        }

        protected void applyResult(ArrayList<GraphFragment$GraphSource> sources) {
            // Runs on the main thread after the graph data was posted, so updateEmptyState sees
            // the graphs set in doInBackground.
            this.view.sources = sources;
            this.view.updateEmptyState();
            if(this.view.listener != null) {
                this.view.listener.onLoaded();
            }
        }

        static class GraphDataSetter implements Runnable {
            final FillTask task;
            final GraphView.Graph[] graphs;

            GraphDataSetter(FillTask task, GraphView.Graph[] graphs) {
                this.task = task;
                this.graphs = graphs;
            }

            public void run() {
                long now = (new Date()).getTime();
                // The task's exercise map reaches the view in the same main-thread step that draws
                // the graphs, so tooltip lookups by point index use the lists that match the drawn
                // points.
                this.task.view.exercisesByType = this.task.exercisesByType;
                this.task.view.graphView.setData(this.graphs, this.task.view.animate);
                Log.debug("setData() took " + ((new Date()).getTime() - now) + " msec");
            }
        }
    }

    /**
     * onSourceEmpty arrives on the main thread, once for each source whose graph has no points,
     * and onLoaded follows when a load finishes.
     */
    public interface GraphPageViewListener {
        void onLoaded();

        void onSourceEmpty(GraphFragment$GraphSource source);
    }

    /**
     * Created once, when a point is first tapped, and then refilled by fillTooltip for each later
     * tooltip.
     */
    static class ToolTipInfoLayout extends LinearLayout {
        final GraphPageView view;
        TextView titleView;
        TextView valueView;
        TextView dateView;

        public ToolTipInfoLayout(GraphPageView view) {
            super(view.getContext());
            this.view = view;
            this.setOrientation(LinearLayout.VERTICAL);
            // The inflated layout must provide the title, value and date text views that
            // fillTooltip writes to.
            LayoutInflater.from(this.getContext()).inflate(R.layout.layout_tooltip_info, this);
            this.titleView = (TextView)this.findViewById(R.id.title);
            this.valueView = (TextView)this.findViewById(R.id.value);
            this.dateView = (TextView)this.findViewById(R.id.date);
        }
    }
}
