/*
 * Binds the widget fields of a GraphPageView to views found in a source by resource id, and clears
 * them again. inject casts each required view to its field type and attaches the button's click
 * listener. reset sets the same four fields to null, so the page must not use them after reset
 * until inject runs again.
 */
package com.belvaro.app.graphs;

import android.view.View;

import butterknife.ButterKnife$Finder;

import com.belvaro.app.R;

public class GraphPageView$$ViewInjector {
  public static void inject(ButterKnife$Finder finder, final com.belvaro.app.graphs.GraphPageView target, Object source) {
    // findRequiredView is given a description for its error message, so a layout missing any of
    // these ids fails here during inject rather than later on first use.
    target.graphView = (com.belvaro.app.graphs.GraphView) finder.findRequiredView(source, R.id.graphView, "field 'graphView'");
    target.emptyLayout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.emptyLayout, "field 'emptyLayout'");
    target.emptyTextView = (android.widget.TextView) finder.findRequiredView(source, R.id.emptyTextView, "field 'emptyTextView'");
    View view;
    // The description names both the field and the handler because this one view is stored and
    // also wired for clicks.
    view = finder.findRequiredView(source, R.id.noBodyWeightButton, "field 'noBodyWeightButton' and method 'noBodyWeightButtonClicked'");
    target.noBodyWeightButton = (android.widget.Button) view;
    // The listener keeps a reference to the target, and reset does not detach it.
    view.setOnClickListener(new GraphPageView$$ViewInjector$1(target));
  }

  public static void reset(com.belvaro.app.graphs.GraphPageView target) {
    target.graphView = null;
    target.emptyLayout = null;
    target.emptyTextView = null;
    target.noBodyWeightButton = null;
  }
}
