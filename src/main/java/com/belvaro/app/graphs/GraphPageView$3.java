package com.belvaro.app.graphs;

import android.text.TextUtils;
import android.view.View;

import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.addworkout.BodyWeightDialog$BodyWeightDialogListener;

import java.util.Date;

class GraphPageView$3 implements BodyWeightDialog$BodyWeightDialogListener {
    final GraphPageView view;

    GraphPageView$3(GraphPageView view) {
        this.view = view;
    }

    @Override
    public void onWeightEntered(String newWeight) {
        if(!TextUtils.isEmpty(newWeight)) {
            BelvaroApplication.getPreferences().edit().putString("NEXT_BODY_WEIGHT", newWeight).putLong("NEXT_BODY_WEIGHT_DATE", (new Date()).getTime()).apply();
            this.view.graphs = new GraphView.Graph[1];
            this.view.graphs[0] = new GraphView.Graph(this.view.bodyWeightPoints(), this.view.getResources().getColor(GraphFragment$GraphSource.BW.colorResId));
            this.view.graphView.setData(this.view.graphs, true);
            this.view.emptyLayout.setVisibility(View.GONE);
        }
    }
}
