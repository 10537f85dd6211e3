/*
 * Connects GraphPageView's annotated fields to the views found in a source view, and sends clicks
 * on the add-body-weight button to noBodyWeightButtonClicked. unbind reverses this by clearing
 * each field and removing the click listener.
 */
package com.belvaro.app.ui.graphs;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvaro.app.R;

public class GraphPageView_ViewBinding implements Unbinder {
    private GraphPageView target;

    /**
     * Kept so unbind can remove the listener it set.
     */
    private View addBodyweightClickView;

    /**
     * Each lookup requires its view. The description string names the field, and the method where
     * one exists, in the error raised when the view is missing.
     */
    public GraphPageView_ViewBinding(final GraphPageView target, View source) {
        this.target = target;

        target.graphView = Utils.findRequiredViewAsType(source, R.id.graphView, "field 'graphView'", GraphView.class);
        target.emptyLayout = Utils.findRequiredView(source, R.id.emptyLayout, "field 'emptyLayout'");
        target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.emptyTextView, "field 'emptyTextView'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.addBodyweightButton, "field 'addBodyweightButton' and method 'noBodyWeightButtonClicked'");
        target.addBodyweightButton = view;
        addBodyweightClickView = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a
        // fast double tap opens the dialog once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.noBodyWeightButtonClicked();
            }
        });
        target.popupCardView = Utils.findRequiredViewAsType(source, R.id.popupCardView, "field 'popupCardView'", CardView.class);
        target.exerciseNameTextView = Utils.findRequiredViewAsType(source, R.id.exerciseNameTextView, "field 'exerciseNameTextView'", TextView.class);
        target.weightTextView = Utils.findRequiredViewAsType(source, R.id.weightTextView, "field 'weightTextView'", TextView.class);
        target.dateTextView = Utils.findRequiredViewAsType(source, R.id.dateTextView, "field 'dateTextView'", TextView.class);
        target.progressBar = Utils.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    }

    /**
     * Clearing target first makes a second call throw instead of running twice.
     */
    @Override
    public void unbind() {
        GraphPageView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.graphView = null;
        target.emptyLayout = null;
        target.emptyTextView = null;
        target.addBodyweightButton = null;
        target.popupCardView = null;
        target.exerciseNameTextView = null;
        target.weightTextView = null;
        target.dateTextView = null;
        target.progressBar = null;

        addBodyweightClickView.setOnClickListener(null);
        addBodyweightClickView = null;
    }
}
