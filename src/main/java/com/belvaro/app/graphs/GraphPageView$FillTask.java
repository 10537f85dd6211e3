package com.belvaro.app.graphs;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.belvaro.app.utils.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

class GraphPageView$FillTask extends AsyncTask<ArrayList<GraphFragment$GraphSource>, Void, ArrayList<GraphFragment$GraphSource>> {
    final GraphPageView view;

    GraphPageView$FillTask(GraphPageView view) {
        this.view = view;
    }

    protected ArrayList<GraphFragment$GraphSource> doInBackground(ArrayList<GraphFragment$GraphSource>... params) {
        long now = (new Date()).getTime();
        view.exercisesByType = new HashMap();
        view.bodyWeights = new ArrayList();
        ArrayList sources = new ArrayList(params[0]);
        GraphView.Graph[] graphs = new GraphView.Graph[sources.size()];
        Iterator iterator = sources.iterator();
        int index = 0;

        try {
            while(iterator.hasNext()) {
                GraphFragment$GraphSource src = (GraphFragment$GraphSource)iterator.next();
                try {
                    if(sources.get(index) == GraphFragment$GraphSource.BW) {
                        graphs[index] = new GraphView.Graph(this.view.bodyWeightPoints(), this.view.getResources().getColor(src.colorResId));
                    } else {
                        graphs[index] = new GraphView.Graph(this.view.exercisePoints(src.exerciseType), this.view.getResources().getColor(src.colorResId));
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
            for (GraphView.Graph graph : graphs) {
                if(graph == null) {
                    return sources;
                }
            }

            this.view.graphs = graphs;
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
                (new Handler(Looper.getMainLooper())).post(new GraphPageView$FillTask$1(this, graphs));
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
        this.view.sources = sources;
        this.view.updateEmptyState();
        if(this.view.listener != null) {
            this.view.listener.onLoaded();
        }
    }
}
