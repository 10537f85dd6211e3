package com.belvaro.app.graphs;

import android.view.View;

/**
 * Tapping the graph itself clears the selection and the remembered point. The same point can then
 * open its tooltip again.
 */
class GraphPageView$1 implements View.OnClickListener {
    final GraphPageView view;

    GraphPageView$1(GraphPageView view) {
        this.view = view;
    }

    public void onClick(View clicked) {
        this.view.reset(true);
    }
}
