package com.belvaro.app.ui.graphs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belvaro.app.R;
import com.belvaro.app.i.DensityUtils;
import com.belvaro.app.i.TypefaceUtils;
import com.belvaro.app.i.UiUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Custom view for rendering line graphs.
 *
 * Features:
 *  - Multiple series support.
 *  - Dynamic placement and scaling of the Y axis.
 */
public class GraphView extends View implements View.OnTouchListener {
    public interface OnGraphPointSelectedListener {
        public void onPointsSelected(List<SelectedPoint> points);
    }
    /**
     *  Point information of selected graph series point.
     */
    public class SelectedPoint {
        public GraphSeries series;
        /**
         *  Zero based index of this point.
         */
        public int pointIndex;
        /**
         *  Actual data point.
         */
        public DataPoint point;
        /**
         * X position in pixels within the GraphView.
         */
        public int screenX;
        /**
         * Y position in pixles within the GraphView.
         */
        public int screenY;

        public SelectedPoint(GraphSeries seriesRef, int pointIndex, DataPoint point, int screenX, int screenY) {
            this.series = seriesRef;
            this.pointIndex = pointIndex;
            this.point = point;
            this.screenX = screenX;
            this.screenY = screenY;
        }
    }
    /**
     * Graph row information of a data point.
     */
    public static class GraphSeries {
        private DataPoint[] points;
        private int color;
        private float[] xs;
        private float[] ys;
        private int viewWidth;
        private int viewHeight;
        private Path path;
        private GraphView view;
        private long minTime;
        private long maxTime;
        private double minValue;
        private double maxValue;

        /**
         * Ctor.
         * @param points Points comprising a series/row on graph.
         * @param color Series color.
         */
        public GraphSeries(DataPoint[] points, int color) {
            this.points = points;
            this.color = color;
            path = new Path();
        }

        /**
         * Gets "to be graphed" points.
         * @return Data points.
         */
        public DataPoint[] getPoints() {
            return points;
        }

        /**
         * Converts a value to a position within the height of the view.
         * @param value Value.
         */
        private double toScreenY(double value) {
            // Maps a value to pixels measured up from the bottom edge, so callers subtract it from
            // the view height. Divides by zero when maxValue equals minValue; setData widens the
            // range or bumps yMax before bounds are set.
            return bottomPadding + (value - minValue) * ((float) (viewHeight - topPadding - bottomPadding) / (maxValue - minValue));
        }

        /**
         * Converts a milliseconds value into a date-friendly position on the X axis.
         * @param value Milliseconds date value.
         */
        private float toScreenX(long value) {
            // With a single point per series minTime equals maxTime, so the division below would
            // be by zero; every point collapses onto the left edge instead.
            if (view.maxPointCount == 1) {
                return 0;
            }

            // Example: minTime 0, maxTime 10, a drawable width of 300 px and value 5 give 150 px,
            // before leftMargin is added by the caller.
            return (value - minTime) * ((float) (viewWidth - view.leftMargin - rightPadding) / (maxTime - minTime));
        }

        /**
         * Triggers a re-render of a graphed point.
         * @param index Zero-based point index.
         */
        private void invalidatePoint(int index) {
            if (index == -1 || index >= xs.length) {
                return;
            }
            // The rectangle reaches twice the touch radius to the right and below but only one
            // radius to the left and above.
            view.invalidate((int)(xs[index] - touchRadius), (int)(ys[index] - touchRadius),
                    (int)(xs[index] + touchRadius * 2), (int)(ys[index] + touchRadius * 2));
        }

        /**
         * Arranges points in their relative positions.
         * @param width View width.
         * @param height View height.
         */
        private void layoutPoints(int width, int height) {
            // An empty series never had attachView called, so xs and ys are still null here.
            if (points.length == 0) {
                return;
            }

            viewWidth = width;
            viewHeight = height;

            float xOffset = view.leftMargin;
            for (int i = 0; i < points.length; i++) {
                xs[i] = toScreenX(points[i].getTimestamp()) + xOffset;
                // Flips to canvas coordinates, where y grows downward.
                ys[i] = (float) (viewHeight - toScreenY(points[i].getValue()) + 0);
            }
        }

        /**
         * Shared bounds from the view replace the per-series ones from attachView, so every series
         * is drawn on the same axes.
         */
        private void setBounds(long minTime, long maxTime, double minValue, double maxValue) {
            this.minTime = minTime;
            this.maxTime = maxTime;
            this.minValue = minValue;
            this.maxValue = maxValue;
        }

        /**
         * Renders the series onto a canvas.
         * @param canvas Canvas on which to render the series.
         * @param highlighted True if peforming selection rendering of the series.
         */
        private void drawSeries(Canvas canvas, boolean highlighted) {
            if (points.length == 0) {
                return;
            }

            // draw line segments
            path.reset();
            // The path starts at the first point, so the loop below only adds segments to the
            // following points.
            path.moveTo(xs[0], ys[0]);

            float currentPointX = -1;
            float currentPointY = -1;

            for (int i = 0; i < xs.length - 1; i++) {
                // draw segment
                path.lineTo(xs[i + 1], ys[i + 1]);

                // The loop checks i, not i + 1, so it can only match points before the last one.
                if (highlighted && i == view.selectedPoint) {
                    currentPointX = xs[i];
                    currentPointY = ys[i];
                }
            }

            // The loop above never checks the last point
            if (highlighted && ys.length - 1 == view.selectedPoint) {
                currentPointX = xs[xs.length - 1];
                currentPointY = ys[ys.length - 1];
            }

            canvas.drawPath(path, view.linePaint);

            // A zero coordinate also fails this test, so a point exactly on the top or left edge
            // gets no marker.
            if (currentPointX > 0 && currentPointY > 0) {
                canvas.drawCircle(currentPointX, currentPointY, pointRadius, view.pointPaint);
            }
        }

        /**
         * Associates the series with a graph.
         * @param view Graph on which this series will be rendered.
         */
        private void attachView(GraphView view) {
            // Float.MIN_VALUE is the smallest positive float, not the most negative one, so a
            // series with only negative values keeps a max just above zero.
            this.maxValue = Float.MIN_VALUE;
            this.maxTime = Long.MIN_VALUE;
            this.minValue = Float.MAX_VALUE;
            this.minTime = Long.MAX_VALUE;

            this.view = view;
            // The arrays are sized once per attach, and layoutPoints writes one slot per point.
            xs = new float[points.length];
            ys = new float[points.length];

            for (DataPoint point : points) {
                maxTime = Math.max(point.getTimestamp(), maxTime);
                minTime = Math.min(point.getTimestamp(), minTime);
                maxValue = Math.max(point.getValue(), maxValue);
                minValue = Math.min(point.getValue(), minValue);
            }
        }

        /**
         * Attempts to match the series at the specified point based on tracking methodology
         * and last selected point.
         * @param event MotionEvent to hit test with.
         * @param keepTracking True to also invalidate the previously selected point.
         * @param trackDiscretelyOnX True to match on the X position only.
         * @return False if the same point as previous is returned. True otherwise.
         */
        private boolean hitTest(MotionEvent event, boolean keepTracking, boolean trackDiscretelyOnX) {
            if (xs == null || ys == null) {
                return false;
            }

            // If no point lies within range, p keeps the previous selection and false is returned.
            int p = view.selectedPoint;
            for (int i = 0; i < xs.length; i++) {
                // Points are scanned from the left, and the first one in range wins, not the
                // closest.
                if (Math.abs(xs[i] - event.getX()) < touchRadius &&
                        (trackDiscretelyOnX || Math.abs(ys[i] - event.getY()) < touchRadius)) {
                    p = i;
                    break;
                }
            }

            if (p != view.selectedPoint) {
                int prevPoint = view.selectedPoint;
                view.selectedPoint = p;
                if (keepTracking) {
                    this.invalidatePoint(prevPoint);
                }
                this.invalidatePoint(view.selectedPoint);
                return true;
            }

            return false;
        }
    }

    private static final int labelPadding = DensityUtils.toPx(7);
    private static final int topPadding = DensityUtils.toPx(10);
    private static final int bottomPadding = DensityUtils.toPx(40);
    /**
     * This is not final: updateLeftMargin and reset change it. Each GraphView has its own margin.
     */
    private int leftMargin = DensityUtils.toPx(15);
    private static final int rightPadding = DensityUtils.toPx(15);

    private static final int tickLength = DensityUtils.toPx(5);
    private static final float dashGap = DensityUtils.toPx(5);

    private static final float pointRadius = DensityUtils.toPx(5);
    private static final float touchRadius = DensityUtils.toPx(10);
    private static final int lineWidth = DensityUtils.toPx(3);

    private long dataMinTime;
    private long dataMaxTime;
    private double yMin;
    private double yMax;
    private AxisScale scale;
    private int selectedPoint = -1;
    private int selectedSeries = -1;
    private GraphSeries[] series;
    private DecimalFormat valueFormat = new DecimalFormat("#");

    private Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint fillPaint = new Paint();

    private int gridSteps;
    private int maxPointCount;
    private OnGraphPointSelectedListener listener;
    private boolean customScale;
    private int labelCount;
    private long firstDate;
    private int daysPerLabel;
    private int dateRange;
    private int backgroundColor;

    public GraphView(Context context, AttributeSet attrs) {
        super(context, attrs);

        fillPaint.setColor(getResources().getColor(R.color.lightest_gray));

        if (isInEditMode()) {
            return;
        }

        backgroundColor = getResources().getColor(R.color.white);

        gridPaint.setColor(getResources().getColor(R.color.graph_grid));
        linePaint.setColor(getResources().getColor(R.color.sl_red));
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setStyle(Paint.Style.STROKE);

        textPaint.setColor(getResources().getColor(R.color.sl_darkGrey));

        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(DensityUtils.toPx(1));

        textPaint.setTextSize(DensityUtils.toPx(14));
        textPaint.setTypeface(TypefaceUtils.fromName("sans-serif-condensed"));

        setOnTouchListener(this);
    }

    /**
     * Walks the step one unit at a time until it is a multiple of 5. Example: a range of 0 to 120
     * over 4 steps gives 30, already a multiple; 0 to 130 over 4 gives 33, which becomes 30 going
     * down and 35 going up.
     */
    private int roundToStep(boolean down) {
        int mod = 5;
        int diff = (int) Math.round((yMax - yMin) / gridSteps);

        while (true) {
            if (diff % mod == 0) {
                return diff;
            } else if (down) {
                diff--;
            } else {
                diff++;
            }
        }
    }

    private String formatLabel(int steps, int index) {
        double assignedValue;
        if (customScale) {
            // With a custom scale, labels split the yMin to yMax range evenly. Otherwise they
            // follow the AxisScale steps.
            double increment = (float)((yMax - yMin) / (float) steps);
            // Index 0 is the top label, so values count down from the top.
            assignedValue = yMin + (increment * (steps - index));
        } else {
            assignedValue = this.scale.getMin() + (this.scale.getStep() * (steps - index));
        }

        return String.format("%s%s",
                valueFormat.format(assignedValue),
                UiUtils.getUnit().toLowerCase(Locale.US));
    }

    /**
     * Realigns series points to accomadate Y level text labels.
     * @param grids Number of grids to show within margin.
     */
    private void updateLeftMargin(int grids) {
        // Starts again from the default every time, so the margin can shrink when labels get
        // shorter.
        leftMargin = DensityUtils.toPx(15);

        float paddingAndText;
        float maxSize = 0;
        for (int i = 0; i < grids + 1; i++) {
            paddingAndText = textPaint.measureText(formatLabel(grids, i)) + labelPadding;
            maxSize = Math.max(paddingAndText, maxSize);
        }

        // Points were laid out with the old margin, so they have to be placed again once the
        // margin grows.
        if (maxSize > leftMargin) {
            leftMargin = Math.round(maxSize);
            for(GraphSeries graphSeries : series) {
                graphSeries.layoutPoints(getWidth(), getHeight());
            }
        }
    }

    /**
     * Renders the scales onto the Canvas.
     * @param canvas Canvas to draw on.
     */
    private void drawChart(Canvas canvas) {
        // Ensures at least one step so the division below does not divide by zero.
        if (this.maxPointCount != 0 && gridSteps == 0) {
            gridSteps = 1;
        }

        int totalSteps = gridSteps;

        // Integer division can leave a few pixels unused at the bottom of the plot area.
        int yStep = (getHeight() - topPadding - bottomPadding) / totalSteps;

        updateLeftMargin(totalSteps);

        // draw border
        canvas.drawRect(
                leftMargin,
                topPadding,
                getWidth() - rightPadding,
                getHeight() - bottomPadding,
                gridPaint);

        // ticks below both ends of the x axis
        canvas.drawLine(leftMargin, getHeight() - bottomPadding, leftMargin, getHeight() - bottomPadding + tickLength, gridPaint);
        canvas.drawLine(getWidth() - rightPadding, getHeight() - bottomPadding, getWidth() - rightPadding, getHeight() - bottomPadding + tickLength, gridPaint);

        // x axis ruler
        drawXGrid(canvas);

        int padding = DensityUtils.toPx(14);

        float xLabelY = getHeight() - bottomPadding + topPadding + padding;
        float xCurrent;
        float xCurrentMargin;
        String text;

        // dateRange is a difference of timestamps, so for dates in milliseconds this branch only
        // runs when all points share one instant or nearly so.
        if (dateRange <= 5) {
            // labels on dates
            for (GraphSeries graphSeries : series) {
                // Labels come from the first series holding the most points; the break stops after
                // that one series.
                if (graphSeries.points.length == maxPointCount) {
                    for (int i = 0; i < graphSeries.points.length; i++) {
                        DataPoint point = graphSeries.points[i];
                        xCurrent = graphSeries.toScreenX(point.getTimestamp()) + leftMargin;

                        // Skip graphing of first and last points to be a flush edge
                        if (i != 0 && i != graphSeries.points.length - 1) {
                            canvas.drawLine(xCurrent, topPadding, xCurrent, getHeight() - bottomPadding + tickLength, gridPaint);
                            // Each later rectangle reaches the right edge and covers the one drawn
                            // before it.
                            canvas.drawRect(
                                    xCurrent,
                                    topPadding,
                                    getWidth() - rightPadding,
                                    getHeight() - bottomPadding,
                                    fillPaint);
                        }

                        text = new SimpleDateFormat("d MMM", Locale.US).format(point.getDate());
                        canvas.drawText(text, xCurrent - (int) (textPaint.measureText(text)) / 2, xLabelY, textPaint);
                    }
                    break;
                }
            }
        } else {
            // Consider series times
            int xStep = (getWidth() - leftMargin - rightPadding) / this.labelCount;
            for (int i = 0; i < this.labelCount + 1; i++) {
                xCurrentMargin = xStep * i + leftMargin;

                // Skip graphing of first and last points to be a flush edge
                if (i != 0 && i != this.labelCount)
                {
                    canvas.drawLine(xCurrentMargin, topPadding, xCurrentMargin, getHeight() - bottomPadding + tickLength, gridPaint);

                    if (i % 2 != 0) {
                        // Shade every other column
                        canvas.drawRect(
                                xCurrentMargin,
                                topPadding,
                                xCurrentMargin + xStep,
                                getHeight() - bottomPadding,
                                fillPaint);
                    }
                }

                long ms = this.firstDate + TimeUnit.MILLISECONDS.convert(Math.round(this.daysPerLabel * i), TimeUnit.DAYS);
                text = new SimpleDateFormat("d MMM", Locale.US).format(new Date(ms));
                int measureText = (int) (textPaint.measureText(text));
                xCurrent = xCurrentMargin - measureText / 2;
                // The last label is moved left so it stays inside the view near the right edge.
                if (i == this.labelCount) {
                    xCurrent = xCurrentMargin - measureText + measureText / 3;
                }
                canvas.drawText(text, xCurrent, xLabelY, textPaint);
            }
        }

        // y labels
        float yCurrent;
        int paddingAndText;
        // A single step draws only one label; otherwise there is one more label than steps, so the
        // bottom edge gets a label too.
        int yTotalSteps = totalSteps == 1 ? totalSteps : totalSteps + 1;
        for (int i = 0; i < yTotalSteps; i++) {
            yCurrent = yStep * i + topPadding;

            // The bottom line is skipped because the border rectangle already draws it.
            if (i != totalSteps) {
                canvas.drawLine(leftMargin, yCurrent, getWidth() - rightPadding, yCurrent, gridPaint);
            }
            paddingAndText = DensityUtils.toPx(14) / 3;
            String label = formatLabel(totalSteps, i);
            canvas.drawText(label, 0, yCurrent + paddingAndText, textPaint);
        }
    }

    /**
     * Renders a helper grid on the X axis.
     * @param canvas Canvas to draw the grid on.
     */
    private void drawXGrid(Canvas canvas) {
        // Divides by labelCount, so this must not run while labelCount is 0.
        int xGridBase = (getWidth() - leftMargin - rightPadding) / this.labelCount;
        int xCurrentMargin;

        for (int i = 1; i < this.labelCount; i += 2) {
            xCurrentMargin = leftMargin;
        }
    }

    public void reset() {
        series = null;

        // Resets this view's margin to the default.
        leftMargin = DensityUtils.toPx(15);

        selectedPoint = -1;
        selectedSeries = -1;

        firstDate = Long.MAX_VALUE;
        // Float.MIN_VALUE is positive, so the max search below never gives a yMax under that
        // value.
        yMax = Float.MIN_VALUE;
        dataMaxTime = Long.MIN_VALUE;
        yMin = Float.MAX_VALUE;
        dataMinTime = Long.MAX_VALUE;

        labelCount = 0;
        daysPerLabel = 0;
        dateRange = 0;
        invalidate();
    }

    /**
     * Supplies graphic view with data. This is also the main catalyst for paint starting the graphing.
     * @param series Dataseries to graph.
     * @param animate Currently ignored.
     */
    public void setData(GraphSeries[] series, boolean animate) {
        reset();

        if (series == null || series.length == 0) {
            return;
        }

        int pointCount = 0;
        for (GraphSeries graphSeries : series) {
            if (graphSeries.points == null) {
                // A series with a null point array stops setup with the view still in its reset
                // state.
                return;
            }
            pointCount += graphSeries.points.length;
        }

        if (pointCount == 0) {
            return;
        }

        selectedPoint = -1;
        selectedSeries = -1;

        this.series = series;

        for (GraphSeries graphSeries : this.series) {
            if (graphSeries.points.length > 0) {
                graphSeries.attachView(this);
            }
        }

        // Naive min/max values
        for (GraphSeries graphSeries : this.series) {
            if (graphSeries.points.length > 0) {
                dataMaxTime = Math.max(graphSeries.maxTime, dataMaxTime);
                dataMinTime = Math.min(graphSeries.minTime, dataMinTime);
                yMax = Math.max(graphSeries.maxValue, yMax);
                yMin = Math.min(graphSeries.minValue, yMin);
            }
        }
        
        // Force graphic on Y range even if all items are the same value
        double dataMax = yMax;
        if (UiUtils.almostEqual(yMax - yMin, 0)) {
            // Flat data: yMin is moved down by half the value, clamped at zero. Example: all
            // values 100 give yMin 50.
            yMin = yMin - Math.floor(0.5f * yMax);
            if (yMin < 0) {
                yMin = 0;
            }
        }
        // Adds about 10% headroom. Example: yMax 100 becomes 110.
        yMax += Math.floor(0.1f * yMax);
        
        if (UiUtils.almostEqual(yMax, 0)) {
            yMax = 10;
        }

        scale = new AxisScale(yMin, yMax);
        scale.setTargetTicks(5);
        yMin = scale.getMin();
        yMax = scale.getMax();

        gridSteps = (int) Math.round((yMax - yMin) / scale.getStep());

        // With fewer than 3 points, there are never more grid steps than points.
        if (pointCount < 3 && gridSteps > pointCount) {
          gridSteps = pointCount;
        }

        // Rounds yMax to a whole number of steps above yMin.
        if (gridSteps > 1) {
            double nextScaledStep = yMin + (gridSteps * scale.getStep());

            if (nextScaledStep > yMax) {
                yMax = nextScaledStep;
            } else if (nextScaledStep < yMax) {
                yMax = yMin + ((gridSteps + 1) * scale.getStep());
            }
        }

        // In case our max value is going to exceed the coupound 1.2 limit, modify the Y
        // upper limit to bring in the extra headroom
        double limit = dataMax + ((dataMax * 0.2));
        if ((limit % 10) != 0) {
            limit = 10 * (int) ((limit / 10) + 1);
        }

        if (yMax > limit || Double.compare(yMax, limit) == 0) {
            yMax = limit;
            
            // User defined ranges do not fall neatly on the step. It's more
            // elegant to offset our max value borders
            customScale = true;
            // One extra step adds headroom. The step is first rounded down to a multiple of 5 and
            // rounded up instead if the top would then fall below the data.
            gridSteps++;
            double nextScaledStep = yMin + (roundToStep(true) * gridSteps);
            
            if (nextScaledStep < dataMax) {
                nextScaledStep = yMin + (roundToStep(false) * gridSteps);
            }
            yMax = nextScaledStep;
        } else {
            customScale = false;
        }

        maxPointCount = 0;
        for (GraphSeries graphSeries : this.series) {
            maxPointCount = Math.max(maxPointCount, graphSeries.points.length);
            if (graphSeries.points.length > 0) {
                firstDate = Math.min(graphSeries.points[0].getDate().getTime(), firstDate);
            }
        }

        // The cast to int overflows for spans of about 24.8 days or more when timestamps are in
        // milliseconds.
        dateRange = (int)(dataMaxTime - dataMinTime);

        if (dateRange > 5) {
            this.labelCount = 5;

            // Integer division happens before the value is stored as a float, so the fraction is
            // already gone.
            float days = dateRange / this.labelCount;
            if (days > 0.5) {
                days += 0.5f;
                daysPerLabel = Math.round(days);
            } else {
                daysPerLabel = Math.round(days);
            }

            // This adds a day count straight to a timestamp with no unit conversion.
            dataMaxTime = dataMinTime + (this.labelCount * daysPerLabel);
        } else {
            this.labelCount = maxPointCount;
        }

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(backgroundColor);

        // Bounds and layout are computed again on every draw because the view size may have
        // changed.
        if (this.series == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }

        for (GraphSeries graphSeries : this.series) {
            if (graphSeries.points.length > 0) {
                graphSeries.setBounds(dataMinTime, dataMaxTime, yMin, yMax);
                graphSeries.layoutPoints(getWidth(), getHeight());
            }
        }

        drawChart(canvas);

        for (int i = 0; i < this.series.length; i++) {
            linePaint.setColor(series[i].color);
            pointPaint.setColor(series[i].color);
            this.series[i].drawSeries(canvas, i == this.selectedSeries);
        }

    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (this.series == null) {
            return false;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (listener != null) {
                int prevSeries = this.selectedSeries;
                int prevPoint = this.selectedPoint;
                List<SelectedPoint> selections = null;
                this.selectedSeries = -1;
                this.selectedPoint = -1;

                // Series are scanned from last to first, so a series drawn later takes priority.
                for (int i = this.series.length - 1; i > -1; i--) {
                    if (this.series[i].hitTest(event, false, false)) {
                        if (selections == null) {
                            selections = new ArrayList<SelectedPoint>();
                        }

                        this.selectedSeries = i;
                        // When a series hit matches no new point, selectedPoint stays -1 and the
                        // index lookup below would throw.
                        DataPoint p = this.selectedPoint == -1 ? null : this.series[i].points[this.selectedPoint];
                        GraphSeries graphSeries = this.series[this.selectedSeries];
                        selections.add(
                                new SelectedPoint(
                                        graphSeries,
                                        this.selectedPoint,
                                        p,
                                        Math.round(graphSeries.xs[this.selectedPoint]),
                                        Math.round(graphSeries.ys[this.selectedPoint])
                                )
                        );
                    } else if (i == prevSeries) {
                        // Clears the marker of the series that was selected before, which has now
                        // lost the selection.
                        this.series[i].invalidatePoint(prevPoint);
                    }
                }

                if (selections != null) {
                    listener.onPointsSelected(selections);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sets the listener notified when graph points are selected.
     * @param listener Listener for the PointSelectedEvent.
     */
    public void setOnGraphPointSelectedListener(OnGraphPointSelectedListener listener) {
        this.listener = listener;
    }
}
