package com.belvaro.app.graphs;

/**
 * Sends an empty-source notice to the listener on the main thread.
 */
class GraphPageView$2 implements Runnable {
    final GraphPageView pageView;
    final GraphFragment$GraphSource source;

    GraphPageView$2(GraphPageView pageView, GraphFragment$GraphSource source) {
        this.pageView = pageView;
        this.source = source;
    }

    /**
     * Reads the listener at run time, not when the task was posted.
     */
    public void run() {
        this.pageView.listener.onSourceEmpty(source);
    }
}
