package com.belvaro.app.graphs;

import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * One data series plus its screen coordinates. Bounds first hold its own extremes after attach,
 * then the view's shared bounds after setBounds.
 */
public class GraphView$Graph {

    GraphPoint[] points;
    int color;
    private GraphView view;
    long minX;
    long maxX;
    double minY;
    double maxY;
    float[] xCoords;
    float[] yCoords;
    private int viewWidth, viewHeight;

    /**
     * Static accessors used by GraphView to reach the private methods.
     */
    static float access$100(GraphView$Graph graph, long xValue) {
        return graph.toScreenX(xValue);
    }

    static void access$200(GraphView$Graph graph, int w, int h) {
        graph.layout(w, h);
    }

    static void access$400(GraphView$Graph graph, Canvas canvas, boolean isSelected) {
        graph.drawGraph(canvas, isSelected);
    }

    static void access$500(GraphView$Graph graph, GraphView view) {
        graph.attach(view);
    }

    static boolean access$600(GraphView$Graph graph, MotionEvent event, boolean invalidate) {
        return graph.checkTouch(event, invalidate);
    }

    public GraphView$Graph(GraphPoint[] points, int color) {
        this.points = points;
        this.color = color;
    }

    /**
     * Coordinate arrays are sized to points here, so points must not change length after attach.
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

    private void drawGraph(Canvas canvas, boolean isSelected) {

        if (points.length == 0) {
            return;
        }

        for (int i = 0; i < xCoords.length - 1; i++) {
            canvas.drawLine(xCoords[i], yCoords[i], xCoords[i + 1],
                    yCoords[i + 1], view.linePaint);
            // Without selection, points are drawn as dots as wide as the line; with it, at
            // POINT_RADIUS.
            float r = GraphView.LINE_WIDTH / 2;
            if (view.selectionEnabled) {
                r = isSelected && (i == view.selectedPointIndex) ? GraphView.SELECTED_POINT_RADIUS : GraphView.POINT_RADIUS;
            }
            canvas.drawCircle(xCoords[i], yCoords[i], r, view.pointPaint);
        }
        // The last point is drawn separately because the loop stops one early to pair each point
        // with the next.
        float r = GraphView.LINE_WIDTH / 2;
        if (view.selectionEnabled) {
            r = isSelected && (yCoords.length - 1 == view.selectedPointIndex) ? GraphView.SELECTED_POINT_RADIUS : GraphView.POINT_RADIUS;
        }
        canvas.drawCircle(xCoords[xCoords.length - 1],
                yCoords[yCoords.length - 1], r, view.pointPaint);

    }

    private void layout(int w, int h) {

        if (points.length == 0)
            return;

        viewWidth = w;
        viewHeight = h;

        for (int i = 0; i < points.length; i++) {
            float xPos = 0f + GraphView.leftMargin;

            xPos += toScreenX(points[i].getDay());

            // Screen Y grows downward, so the value height is subtracted from the view height.
            float yPos = (float) (viewHeight
                    - toScreenY(points[i].getValue()));

            xCoords[i] = xPos;
            yCoords[i] = yPos;

        }

    }


    private float toScreenX(long xValue) {
        // A single point is drawn at the left margin; otherwise maxX equal to minX would divide by
        // zero.
        if (view.maxPointCount == 1) {
            return 0;
        }

        return (xValue - minX) * (((float) viewWidth - GraphView.leftMargin - GraphView.RIGHT_MARGIN) / (maxX - minX));
    }

    private double toScreenY(double yValue) {
        // Maps minY to BOTTOM_MARGIN above the bottom edge and maxY to TOP_MARGIN below the top.
        return (yValue - minY) * (((float) viewHeight - GraphView.TOP_MARGIN - GraphView.BOTTOM_MARGIN) / (maxY - minY)) + GraphView.BOTTOM_MARGIN;
    }

    /**
     * Selects the first point within TOUCH_RADIUS on both axes; returns true only if the selected
     * index changed.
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
