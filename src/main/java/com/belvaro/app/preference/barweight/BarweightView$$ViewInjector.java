/*
 * Binds the five lift rows of an inflated BarweightView layout to its fields and wires the reset
 * button to setDefaultBarWeightClicked. findRequiredView throws if an id is missing, and reset
 * nulls the five row fields.
 */
package com.belvaro.app.preference.barweight;

import android.view.View;

import butterknife.ButterKnife.Finder;

public class BarweightView$$ViewInjector {
  public static void inject(Finder finder, BarweightView target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624021, "field 'squat'");
    target.squat = (ChangeBarWeightView) view;
    view = finder.findRequiredView(source, 2131624023, "field 'row'");
    target.row = (ChangeBarWeightView) view;
    view = finder.findRequiredView(source, 2131624025, "field 'deadlift'");
    target.deadlift = (ChangeBarWeightView) view;
    view = finder.findRequiredView(source, 2131624022, "field 'bench'");
    target.bench = (ChangeBarWeightView) view;
    view = finder.findRequiredView(source, 2131624024, "field 'overheadPress'");
    target.overheadPress = (ChangeBarWeightView) view;
    // The reset button is only wired to its handler and is not stored, so reset does not touch it.
    view = finder.findRequiredView(source, 2131623994, "method 'setDefaultBarWeightClicked'");
    view.setOnClickListener(
      new BarweightView$$ViewInjector$1(target)
    );
  }

  public static void reset(BarweightView target) {
    target.squat = null;
    target.row = null;
    target.deadlift = null;
    target.bench = null;
    target.overheadPress = null;
  }
}
