/*
 * Draws one or more date-based line series on a shared grid with labelled Y and X axes, and
 * reports taps on data points to a listener. setData works out shared bounds: X from each point's
 * day value, Y rounded through NiceScale and sometimes stretched so the labels fall on multiples
 * of five. It also picks the X tick spacing. onDraw pushes those bounds into every non-empty
 * Graph, lays the points out in pixels, and draws the axes, which may widen the left margin and
 * trigger a second layout; then it draws the lines. Graph instances read the view's paints,
 * selection index and margins directly, so the view and its graphs share that state.
 */
package com.belvaro.app.graphs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belvaro.app.R;
import com.belvaro.app.utils.DIPConvertor;
import com.belvaro.app.utils.FontManager;
import com.belvaro.app.utils.Log;
import com.belvaro.app.utils.UtilityMethods;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class GraphView extends View implements View.OnTouchListener {

    /**
     * Pixel sizes converted once when the class loads; TOUCH_RADIUS is the half-width of the
     * square hit box around each point.
     */
    static final float POINT_RADIUS = DIPConvertor.dpToPx(5);
    static final float SELECTED_POINT_RADIUS = DIPConvertor.dpToPx(5);
    static final float TOUCH_RADIUS = DIPConvertor.dpToPx(10);
    /**
     * Static and not final: reset and updateLeftMargin rewrite it, and every GraphView and Graph
     * reads the same value.
     */
    static int leftMargin = DIPConvertor.dpToPx(15);
    final static int TOP_MARGIN = DIPConvertor.dpToPx(10);
    final static int BOTTOM_MARGIN = DIPConvertor.dpToPx(40);
    static final int RIGHT_MARGIN = DIPConvertor.dpToPx(15);
    private static final int LABEL_PADDING = DIPConvertor.dpToPx(7);
    static final int LINE_WIDTH = DIPConvertor.dpToPx(3);

    private NiceScale scale;

    private Graph[] graphs;

    private OnGraphPointSelectedListener pointSelectedListener;

    private Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int backgroundColor = Color.WHITE;
    /**
     * Index of the highlighted point within a graph's points, or -1 for none; one index is shared
     * by all graphs, read by Graph.drawGraph and written by Graph.checkTouch.
     */
    int selectedPointIndex = -1;
    private int selectedGraphIndex = -1;
    Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A tenth of the largest value, floored, added above it in setData so the top point sits below
     * the frame.
     */
    double yPadding = 0;
    /**
     * Start as data extents in value units; setData turns them into the rounded axis range used
     * for both layout and labels.
     */
    private double maxY, minY;
    private long maxX, minX;
    private long firstDate; //First entry date

    private boolean maxYAdjusted; //is max Y 20% over the default one

    private int yStepCount; //count steps on Y axis
    /**
     * Used only when the data spans more than five days; the X axis then has xStepCount equal
     * intervals of daysStep days each.
     */
    private int xStepCount, daysStep, totalDays;
    boolean selectionEnabled;
    private Path path = new Path();

    @SuppressWarnings("ResourceType")
    public GraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor preview, colours, font and touch handling are skipped and the
        // paints keep their defaults.
        if (!isInEditMode()) {
            gridPaint.setColor(getResources().getColor(R.color.graph_color_grid_line));
            backgroundPaint.setColor(Color.TRANSPARENT);
            linePaint.setColor(getResources().getColor(R.color.graph_color_line));
            linePaint.setStrokeWidth(LINE_WIDTH);
            labelPaint.setColor(getResources().getColor(R.color.graph_color_labels));
            gridPaint.setStyle(Paint.Style.STROKE);
            labelPaint.setTextSize(DIPConvertor.dpToPx(12));
            labelPaint.setTypeface(FontManager.getTypeface(FontManager.Font.ROBOTO_LIGHT));
            setOnTouchListener(this);
        }
    }

    /**
     * Replaces all series and recomputes both axes. It returns early, leaving the view reset and
     * empty, if the array is null or empty, any graph has null points, or no graph has a point;
     * onDraw then draws only the background.
     */
    public void setData(Graph[] graphs, boolean supportGraphPointSelectedEvent) {
        selectionEnabled = supportGraphPointSelectedEvent;
        reset();
        if (graphs == null || graphs.length == 0) {
            return;
        }
        int totalPoints = 0;
        for (Graph graph : graphs) {
            if (graph.points == null)
                return;
            totalPoints += graph.points.length;
        }
        if (totalPoints == 0) {
            return;
        }

        this.selectedPointIndex = -1;
        this.selectedGraphIndex = -1;
        this.graphs = graphs;
        for (Graph graph : graphs) {
            // Empty graphs are not attached, so their coordinate arrays stay null and layout,
            // drawGraph and checkTouch skip them.
            if (graph.points.length > 0) {
                graph.attach(this);
            }
        }

        // определяем границы по осям X и Y
        for (Graph graph : this.graphs) {
            if (graph.points.length > 0) {
                maxX = Math.max(graph.maxX, maxX);
                minX = Math.min(graph.minX, minX);
                maxY = Math.max(graph.maxY, maxY);
                minY = Math.min(graph.minY, minY);
            }
        }

        double maxYOne = maxY;
        // With all values equal, e.g. 50, minY drops by floor(25) to 25, so the range is not zero
        // height; it is clamped at 0.
        if (UtilityMethods.doublesApproxEqual(maxY - minY, 0.0)) {
            minY -= Math.floor(maxY * 0.5f);
            minY = minY < 0 ? 0 : minY;
        }

        // E.g. a peak of 80 gets yPadding 8, so the scale is asked for a range up to 88.
        yPadding = Math.floor(maxY * 0.1f);
        maxY += yPadding;

        //if the max value is 0 the graph would have 0 lines, so use 10 instead
        if (UtilityMethods.doublesApproxEqual(maxY, 0.0)) {
            maxY = 10;
        }

        // For values 40..80 and a request of 40..88 with 5 ticks, the range rounds up to 50, the
        // tick spacing is 10, niceMin is 40 and niceMax is 90.
        scale = new NiceScale(minY, maxY);
        scale.setMaxTicks(5);

        minY = scale.getNiceMin();
        maxY = scale.getNiceMax();

        // For that example round(50 / 10) gives 5 intervals, and 40 + 10 * 5 = 90 already equals
        // maxY, so neither branch below changes it.
        yStepCount = (int) Math.round((maxY - minY) / scale.getTickSpacing());
        if (yStepCount > 1) {
            double countYValues = minY + scale.getTickSpacing() * yStepCount;
            if (countYValues > maxY) {
                maxY = countYValues;
            } else if (countYValues < maxY) {
                maxY = minY + scale.getTickSpacing() * (yStepCount + 1);
            }
        }

        // if calculated maxY > previous maxY in more than 20% than recalculate with existing 5 line on Y-axe
        // if calculated maxY equals that limit than recalculate too
        double maxYWithPercentage = maxYOne + maxYOne * 0.2;
        // Rounds the 20% limit up to the next multiple of ten, e.g. 96 becomes 100 and 12 becomes
        // 20.
        if (maxYWithPercentage % 10 != 0) {
            maxYWithPercentage = (Math.round((int) (maxYWithPercentage / 10) + 1)) * 10;
        }
        // Values 0..10: the scale gives 0..20 in steps of 5, the limit 12 rounds to 20 and maxY
        // equals it, so yStepCount becomes 5. roundToFive(true) takes 20 / 5 = 4 down to 0, giving
        // newMaxY 0. That is below 10, so roundToFive(false) raises 4 to 5 and maxY becomes 25.
        if (maxY > maxYWithPercentage || Double.compare(maxY, maxYWithPercentage) == 0) {
            maxY = maxYWithPercentage;
            maxYAdjusted = true;
            yStepCount++;
            double newMaxY = minY + (yStepCount * roundToFive(true));
            maxY = newMaxY < maxYOne ? minY + (yStepCount * roundToFive(false)) : newMaxY;
        } else {
            maxYAdjusted = false;
        }

        // определяем максимальное (из всех графиков) количество точек
        maxPointCount = 0;
        for (Graph graph : this.graphs) {
            // The longest series; the short-span X axis labels a graph of this length, and
            // toScreenX uses it to detect a single point.
            maxPointCount = Math.max(maxPointCount, graph.points.length);
            if (graph.points.length > 0) {
                // Earliest first-point date in epoch milliseconds; it is the origin of the X
                // labels on long spans.
                firstDate = Math.min(graph.points[0].getDate().getTime(), firstDate);
            }
        }

        totalDays = (int) (maxX - minX);
        if (totalDays > 5) {
            xStepCount = 5;
            // The division is on ints: 12 days give interval 2, daysStep round(2.5) = 3 and maxX =
            // minX + 15, which ends beyond the last point.
            float interval  = totalDays / xStepCount;
            if (interval > 0.5f){
                daysStep = Math.round(interval + 0.5f);
            } else {
                daysStep = Math.round(interval);
            }
            maxX = minX + (xStepCount * daysStep );
            Log.debug("Total days " + totalDays + " daysStep " + daysStep + " minX " + minX + " maxX " + maxX);
        } else {
            xStepCount = maxPointCount;
        }

        invalidate();
    }

    int maxPointCount;

    /**
     * Moves the rounded per-interval size (maxY - minY) / yStepCount to a multiple of five,
     * downwards when the flag is true and upwards when false; 4 becomes 0 or 5.
     */
    private int roundToFive(boolean increment) {
        int countYValues = (int) Math.round((maxY - minY) / yStepCount);
        while (countYValues % 5 != 0) {
            if (increment) {
                countYValues--;
            } else {
                countYValues++;
            }
        }
        return countYValues;
    }

    /**
     * Clears the series, the selection and the X step data, and restores the default left margin.
     * minX and firstDate start at Long.MAX_VALUE and maxX at Long.MIN_VALUE, so the first real
     * values in setData replace them.
     */
    public void reset() {
        graphs = null;
        selectedPointIndex = -1;
        selectedGraphIndex = -1;
        totalDays = xStepCount = daysStep = 0;
        maxY = Float.MIN_VALUE;
        minY = Float.MAX_VALUE;
        leftMargin = DIPConvertor.dpToPx(15);
        firstDate = Long.MAX_VALUE;
        maxX = Long.MIN_VALUE;
        minX = Long.MAX_VALUE;
        path.reset();
        invalidate();
    }

    public void setOnGraphPointSelectedListener(OnGraphPointSelectedListener l) {
        pointSelectedListener = l;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(backgroundColor);

        if (graphs == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }

        for (Graph gc : graphs) {
            if (gc.points.length > 0) {
                gc.setBounds(minX, maxX, minY, maxY);
                gc.layout(getWidth(), getHeight());
            }
        }

        drawAxes(canvas);

        for (int g = 0; g < graphs.length; g++) {
            // The view owns one line paint and one point paint, which each graph recolours just
            // before it draws.
            linePaint.setColor(graphs[g].color);
            pointPaint.setColor(graphs[g].color);
            graphs[g].drawGraph(canvas, g == selectedGraphIndex);
        }
    }

    private void drawAxes(Canvas canvas) {

        // avoid division by zero below
        if (maxPointCount != 0 && yStepCount == 0) {
            yStepCount = 1;
        }

        // Pixel height of one Y interval; integer division may leave a few pixels unused.
        final int yStep = (getHeight() - TOP_MARGIN - BOTTOM_MARGIN) / yStepCount;
        // Must run before anything is drawn at leftMargin, since it may widen it.
        updateLeftMargin(yStepCount, yStep);

        // draw bounding rectangle
        canvas.drawRect(leftMargin, TOP_MARGIN,
                getWidth() - RIGHT_MARGIN, getHeight()
                        - BOTTOM_MARGIN, gridPaint);

        // draw Y labels
        int hsteps = yStepCount == 1 ? 0 : 1;
        for (int i = 0; i < yStepCount + hsteps; i++) {
            float yPos = TOP_MARGIN + i * yStep;
            if (i != yStepCount){
                canvas.drawLine(leftMargin, yPos, getWidth()
                        - RIGHT_MARGIN, yPos, gridPaint);
            }
            int xPos = 0;
            // Lowers the baseline by a third of the 12dp text size so the label sits near its grid
            // line; labels start at x = 0 inside the margin.
            yPos += DIPConvertor.dpToPx(12) / 3;
            canvas.drawText(formatLabel(yStepCount, i), xPos, yPos,
                    labelPaint);
        }

        // draw X labels
        final float xLabelY = getHeight() - BOTTOM_MARGIN + TOP_MARGIN + DIPConvertor.dpToPx(12);


        // Short spans label each point of the longest graph at its own position; longer spans use
        // xStepCount evenly spaced ticks.
        if (totalDays <= 5) {

            for (Graph gc : graphs) {
                // Only the first graph with maxPointCount points supplies labels, then the loop
                // breaks.
                if (gc.points.length == maxPointCount) {
                    for (int i = 0; i < gc.points.length; i++) {
                        GraphPoint tp = gc.points[i];
                        float xPos = leftMargin
                                + gc.toScreenX(tp.getDay());

                        // draw tick

                        if (i != 0 && i != gc.points.length - 1) {
                            canvas.drawLine(xPos, TOP_MARGIN, xPos,
                                    getHeight() - BOTTOM_MARGIN, gridPaint);
                        }

                        String xLabel;
                        // A new formatter is built for each label with Locale.US, so labels do not
                        // follow the device locale.
                        xLabel = new SimpleDateFormat(GraphPoint.DATE_FORMAT, Locale.US).format(tp.getDate());

                        int xLabelWidth = (int) labelPaint.measureText(xLabel);
                        float xLabelX = xPos - xLabelWidth / 2;
                        canvas.drawText(xLabel, xLabelX, xLabelY, labelPaint);
                    }
                    break;
                }
            }

        } else {

            // Integer pixel width of one X interval.
            int xStep  = ((getWidth() - leftMargin - RIGHT_MARGIN) / xStepCount);

            for (int i = 0; i < xStepCount + 1; i++) {
                int xPos = xStep * i + leftMargin;

                if (i != 0 && i != xStepCount ) {
                    canvas.drawLine(xPos, TOP_MARGIN, xPos,
                            getHeight() - BOTTOM_MARGIN, gridPaint);
                }

                // Label i is firstDate plus i * daysStep days; with daysStep 3 the labels run 0,
                // 3, ..., 15 days after the first date.
                long someNewDate = firstDate + TimeUnit.DAYS.toMillis(Math.round(daysStep * i) );

                String xLabel = new SimpleDateFormat(GraphPoint.DATE_FORMAT, Locale.US).format(new Date(someNewDate));

                int xLabelWidth = (int) labelPaint.measureText(xLabel);
                int xLabelX = (int) (xPos- xLabelWidth / 2);
                if (i == xStepCount + 1) {
                    xLabelX = (int) (getWidth() - RIGHT_MARGIN- xLabelWidth / 2);
                }
                canvas.drawText(xLabel, xLabelX, xLabelY, labelPaint);
            }
        }
    }

    public void clearSelection() {
        selectedPointIndex = -1;
        selectedGraphIndex = -1;
    }

    /**
     * Measures every Y label drawAxes may draw and adds LABEL_PADDING to the widest. If that beats
     * the 15dp default, it becomes the margin and every graph is laid out again so its x
     * coordinates include it.
     */
    private void updateLeftMargin(int hCount, int yStep) {

        leftMargin = DIPConvertor.dpToPx(15);


        // вычисляем максимальную ширину надписи по оси Y
        float tt = 0;
        for (int i = 0; i < hCount + 1; i++) {
            float dt = labelPaint.measureText(formatLabel(hCount, i));
            tt = Math.max(dt + LABEL_PADDING, tt);

        }

        // сохраняем отступ слева
        if (tt > leftMargin) {
            leftMargin = Math.round(tt);

            // необходимо пересчитать позицию графика
            for (Graph gc : graphs) {
                gc.layout(getWidth(), getHeight());
            }

        }
    }

    /**
     * Value of Y line index, counted from the top, where graphCount is the bottom. When
     * maxYAdjusted the range is split evenly: 0..25 in 5 steps gives 15 at index 2. Otherwise the
     * value is niceMin plus tick spacing, e.g. 40 + 10 * (5 - 1) = 80 at index 1. It is rounded to
     * a whole number and followed by the lower-case weight unit.
     */
    private String formatLabel(int graphCount, int index) {

        double value;

        if (maxYAdjusted) {
            value = minY + (float) ((maxY - minY) / (float) graphCount) * (graphCount - index);
        } else {
            value = scale.getNiceMin() + scale.getTickSpacing() * (graphCount - index);
        }

        String format = new DecimalFormat("#").format(value) + UtilityMethods.getWeightUnitName().toLowerCase(Locale.US);

        return String.format("%s%s", format, "");
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!selectionEnabled || graphs == null) {
            return false;
        }

        // Only ACTION_DOWN with a listener set can be consumed; everything else returns false.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (pointSelectedListener != null) {
                ArrayList<GraphPointSelectedEvent> list = null;
                // Graphs are checked from last to first. Because selectedPointIndex is shared, a
                // graph counts as hit only when its touched index differs from the one left by the
                // graphs checked before it.
                for (int i = graphs.length - 1; i > -1; i--) {
                    if (graphs[i].checkTouch(event, false)) {
                        if (list == null) {
                            list = new ArrayList<GraphPointSelectedEvent>();
                        }
                        selectedGraphIndex = i;
                        GraphPoint point = selectedPointIndex == -1 ? null : graphs[i].points[selectedPointIndex];
                        Graph graph = graphs[selectedGraphIndex];
                        // The screen position comes from the last layout, rounded to whole pixels.
                        list.add(new GraphPointSelectedEvent(this, graph, selectedPointIndex, point, (int) Math.round(graph.xCoords[selectedPointIndex]), (int) Math.round(graph.yCoords[selectedPointIndex])));
                    }
                }
                // All hits go to the listener in one list; if nothing matched, selectedGraphIndex
                // keeps its old value.
                if (list != null) {
                    pointSelectedListener.onGraphPointsSelected(list);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * One series of points and a colour; after attach it holds pixel coordinates and draws with
     * its view's paints.
     */
    public static class Graph {

        GraphPoint[] points;
        int color;
        private GraphView view;
        /**
         * These hold the graph's own extents after attach, and the view-wide axis bounds once
         * onDraw calls setBounds.
         */
        long minX;
        long maxX;
        double minY;
        double maxY;
        /**
         * Pixel coordinates parallel to points, allocated in attach and filled by layout.
         */
        float[] xCoords;
        float[] yCoords;
        private int viewWidth, viewHeight;

        public Graph(GraphPoint[] points, int color) {
            this.points = points;
            this.color = color;
        }

        /**
         * Binds the graph to its view, sizes the coordinate arrays to the points, and scans the
         * points for their day and value extents; it must precede layout, drawGraph and
         * checkTouch.
         */
        private void attach(GraphView view) {
            maxY = Float.MIN_VALUE;
            maxX = Long.MIN_VALUE;
            minY = Float.MAX_VALUE;
            minX = Long.MAX_VALUE;
            this.view = view;
            xCoords = new float[points.length];
            yCoords = new float[points.length];
            for (GraphPoint tp : points) {
                maxX = Math.max(tp.getDay(), maxX);
                minX = Math.min(tp.getDay(), minX);
                maxY = Math.max(tp.getValue(), maxY);
                minY = Math.min(tp.getValue(), minY);
            }
        }

        final void setBounds(long minX, long maxX, double minY, double maxY) {
            this.minX = minX;
            this.maxX = maxX;
            this.minY = minY;
            this.maxY = maxY;
        }

        /**
         * Draws each segment with a circle at its start, then the last point's circle, so a single
         * point yields one circle. Without selection enabled, circles use half the line width.
         */
        private void drawGraph(Canvas canvas, boolean isSelected) {

            if (points.length == 0) {
                return;
            }

            for (int i = 0; i < xCoords.length - 1; i++) {
                canvas.drawLine(xCoords[i], yCoords[i], xCoords[i + 1],
                        yCoords[i + 1], view.linePaint);
                float r = GraphView.LINE_WIDTH / 2;
                if (view.selectionEnabled) {
                    r = isSelected && (i == view.selectedPointIndex) ? GraphView.SELECTED_POINT_RADIUS : GraphView.POINT_RADIUS;
                }
                canvas.drawCircle(xCoords[i], yCoords[i], r, view.pointPaint);
            }
            float r = GraphView.LINE_WIDTH / 2;
            if (view.selectionEnabled) {
                r = isSelected && (yCoords.length - 1 == view.selectedPointIndex) ? GraphView.SELECTED_POINT_RADIUS : GraphView.POINT_RADIUS;
            }
            canvas.drawCircle(xCoords[xCoords.length - 1],
                    yCoords[yCoords.length - 1], r, view.pointPaint);

        }

        /**
         * Maps each point to view pixels: x is leftMargin plus the scaled day, and y is the view
         * height minus the scaled value, because canvas y grows downwards.
         */
        private void layout(int w, int h) {

            if (points.length == 0)
                return;

            viewWidth = w;
            viewHeight = h;

            for (int i = 0; i < points.length; i++) {
                float xPos = 0f + GraphView.leftMargin;

                xPos += toScreenX(points[i].getDay());

                float yPos = (float) (viewHeight
                        - toScreenY(points[i].getValue()));

                xCoords[i] = xPos;
                yCoords[i] = yPos;

            }

        }


        /**
         * Linear over the plot width: with minX 0, maxX 15 and a 300px plot, day 6 lands 6 * 20 =
         * 120px right of leftMargin. A single-point chart puts its point at the left edge.
         */
        private float toScreenX(long xValue) {
            if (view.maxPointCount == 1) {
                return 0;
            }

            return (xValue - minX) * (((float) viewWidth - GraphView.leftMargin - GraphView.RIGHT_MARGIN) / (maxX - minX));
        }

        /**
         * Distance from the view's bottom edge: minY maps to BOTTOM_MARGIN and maxY to the height
         * minus TOP_MARGIN.
         */
        private double toScreenY(double yValue) {
            return (yValue - minY) * (((float) viewHeight - GraphView.TOP_MARGIN - GraphView.BOTTOM_MARGIN) / (maxY - minY)) + GraphView.BOTTOM_MARGIN;
        }

        /**
         * Picks the first point within TOUCH_RADIUS of the touch on both axes and writes its index
         * into the view's shared selection. It returns true only when that changes the index, so
         * touching the selected point again or empty space returns false. The new point's area is
         * always invalidated; the old one only when invalidate is true.
         */
        private boolean checkTouch(MotionEvent event, boolean invalidate) {
            boolean checkPassedForGraphPoint = false;
            if (xCoords == null || yCoords == null) {
                return checkPassedForGraphPoint;
            }
            int oldSelection = view.selectedPointIndex;

            for (int i = 0; i < xCoords.length; i++) {
                if (Math.abs(xCoords[i] - event.getX()) < GraphView.TOUCH_RADIUS && Math.abs(yCoords[i] - event.getY()) < GraphView.TOUCH_RADIUS) {
                    view.selectedPointIndex = i;
                    break;
                } else {
                    view.selectedPointIndex = oldSelection;
                }
            }

            if (view.selectedPointIndex != oldSelection) {
                int _old = oldSelection;
                if (invalidate) {
                    invalidatePoint(_old);
                }
                invalidatePoint(view.selectedPointIndex);
                checkPassedForGraphPoint = true;
            }
            return checkPassedForGraphPoint;

        }

        /**
         * Ignores -1 and out-of-range indexes; the box reaches TOUCH_RADIUS above and left of the
         * point and twice that below and right.
         */
        private void invalidatePoint(int index) {
            if (index != -1 && index < xCoords.length)
                view.invalidate((int) (xCoords[index] - GraphView.TOUCH_RADIUS),
                        (int) (yCoords[index] - GraphView.TOUCH_RADIUS),
                        (int) (xCoords[index] + GraphView.TOUCH_RADIUS * 2),
                        (int) (yCoords[index] + GraphView.TOUCH_RADIUS * 2));
        }

        public GraphPoint[] getPoints() {
            return points;
        }

        public int getColor() {
            return color;
        }

    }

    /**
     * One hit: the graph, the point and its index, and its rounded screen position.
     */
    public static class GraphPointSelectedEvent {
        final GraphView graphView;
        public Graph graph;
        public GraphPoint point;
        public int pointIndex, screenX, screenY;

        public GraphPointSelectedEvent(GraphView view, Graph graph, int pointIndex, GraphPoint point, int screenX, int screenY) {
            this.graphView = view;
            this.graph = graph;
            this.pointIndex = pointIndex;
            this.point = point;
            this.screenX = screenX;
            this.screenY = screenY;
        }
    }

    /**
     * Receives every graph hit by one touch-down, ordered from the last graph to the first.
     */
    public interface OnGraphPointSelectedListener {
        void onGraphPointsSelected(ArrayList<GraphPointSelectedEvent> events);
    }
}
