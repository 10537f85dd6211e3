package com.belvaro.app.graphs;

import java.util.ArrayList;

/**
 * Receives every graph that reacted to a single touch-down.
 */
public interface GraphView$OnGraphPointSelectedListener {
    void onGraphPointsSelected(ArrayList<GraphView$GraphPointSelectedEvent> events);
}
