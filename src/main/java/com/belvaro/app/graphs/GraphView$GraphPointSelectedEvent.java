package com.belvaro.app.graphs;

/**
 * Data handed to the listener for one graph whose point was touched; screenX and screenY are pixel
 * coordinates in the view.
 */
public class GraphView$GraphPointSelectedEvent {
    final GraphView graphView;
    public GraphView$Graph graph;
    public GraphPoint point;
    public int pointIndex, screenX, screenY;

    public GraphView$GraphPointSelectedEvent(GraphView view, GraphView$Graph graph, int pointIndex, GraphPoint point, int screenX, int screenY) {
        this.graphView = view;
        this.graph = graph;
        this.pointIndex = pointIndex;
        this.point = point;
        this.screenX = screenX;
        this.screenY = screenY;
    }
}
