package com.belvaro.app.graphs;

import com.belvaro.app.utils.Log;

import java.util.Date;

class GraphPageView$FillTask$1 implements Runnable {
    final GraphPageView$FillTask task;
    final GraphView.Graph[] graphs;

    GraphPageView$FillTask$1(GraphPageView$FillTask task, GraphView.Graph[] graphs) {
        this.task = task;
        this.graphs = graphs;
    }

    public void run() {
        long now = (new Date()).getTime();
        this.task.view.graphView.setData(this.graphs, this.task.view.animate);
        Log.debug("setData() took " + ((new Date()).getTime() - now) + " msec");
    }
}
