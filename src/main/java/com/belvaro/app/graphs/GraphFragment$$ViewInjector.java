/*
 * Binds a GraphFragment to its views: graphPageView is looked up by numeric id, and six required
 * compound buttons each get a check-change listener that casts the button to CheckBox and forwards
 * it with its new state to onGraphCheckBoxChecked. findRequiredView fails when a view is missing,
 * and the quoted text names the field or method in that failure. reset clears only graphPageView;
 * the listeners stay on the buttons.
 */
package com.belvaro.app.graphs;

import android.view.View;

import butterknife.ButterKnife;

public class GraphFragment$$ViewInjector {
  /**
   * The listeners are attached here, so any setChecked call made after inject reaches
   * onGraphCheckBoxChecked.
   */
  public static void inject(ButterKnife.Finder finder, final com.belvaro.app.graphs.GraphFragment target, Object source) {
    target.graphPageView = ((com.belvaro.app.graphs.GraphPageView) finder.findRequiredView(source, 2131624096, "field 'graphPageView'"));
    View view;
    // Each listener casts to CheckBox, so every bound button must be a CheckBox and not just any
    // CompoundButton, or the cast fails when it is toggled.
    view = finder.findRequiredView(source, 2131624090, "method 'onGraphCheckBoxChecked'");
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
      new android.widget.CompoundButton.OnCheckedChangeListener() {
        // Fires on any state change, including setChecked calls from code, not only on user taps.
        @Override public void onCheckedChanged(
          android.widget.CompoundButton p0,
          boolean p1
        ) {
          target.onGraphCheckBoxChecked((android.widget.CheckBox) p0, p1);
        }
      });
    view = finder.findRequiredView(source, 2131624092, "method 'onGraphCheckBoxChecked'");
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
      new android.widget.CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          android.widget.CompoundButton p0,
          boolean p1
        ) {
          target.onGraphCheckBoxChecked((android.widget.CheckBox) p0, p1);
        }
      });
    view = finder.findRequiredView(source, 2131624094, "method 'onGraphCheckBoxChecked'");
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
      new android.widget.CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          android.widget.CompoundButton p0,
          boolean p1
        ) {
          target.onGraphCheckBoxChecked((android.widget.CheckBox) p0, p1);
        }
      });
    view = finder.findRequiredView(source, 2131624093, "method 'onGraphCheckBoxChecked'");
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
      new android.widget.CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          android.widget.CompoundButton p0,
          boolean p1
        ) {
          target.onGraphCheckBoxChecked((android.widget.CheckBox) p0, p1);
        }
      });
    view = finder.findRequiredView(source, 2131624095, "method 'onGraphCheckBoxChecked'");
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
      new android.widget.CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          android.widget.CompoundButton p0,
          boolean p1
        ) {
          target.onGraphCheckBoxChecked((android.widget.CheckBox) p0, p1);
        }
      });
    view = finder.findRequiredView(source, 2131624091, "method 'onGraphCheckBoxChecked'");
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
      new android.widget.CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          android.widget.CompoundButton p0,
          boolean p1
        ) {
          target.onGraphCheckBoxChecked((android.widget.CheckBox) p0, p1);
        }
      });
  }

  public static void reset(com.belvaro.app.graphs.GraphFragment target) {
    target.graphPageView = null;
  }
}
