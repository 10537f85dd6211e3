package com.belvaro.app.graphs;

/**
 * Callbacks from GraphPageView, delivered on the main thread.
 */
public interface GraphPageView$GraphPageViewListener {
    /**
     * Called after each fill run's result is applied.
     */
    void onLoaded();

    /**
     * Called once per source that produced no points in a run.
     */
    void onSourceEmpty(GraphFragment$GraphSource source);
}
