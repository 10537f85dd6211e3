/*
 * Binds the views of an inflated AssistanceBarWeightView layout to its fields and wires two
 * buttons to its click handlers. inject looks up each view by id in source and casts it to the
 * field's type, and findRequiredView throws if a view is absent. reset clears the same three
 * fields that inject fills.
 */
package com.belvaro.app.preference.barweight;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife.Finder;

public class AssistanceBarWeightView$$ViewInjector {
  public static void inject(Finder finder, AssistanceBarWeightView target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131623957, "field 'container'");
    target.container = (LinearLayout) view;
    view = finder.findRequiredView(source, 2131623993, "field 'noAssistanceOverlay'");
    target.noAssistanceOverlay = (LinearLayout) view;
    view = finder.findRequiredView(source, 2131623994, "field 'setDefaultBarWeight' and method 'setDefaultBarWeightClicked'");
    target.setDefaultBarWeight = (Button) view;
    view.setOnClickListener(
      new AssistanceBarWeightView$$ViewInjector$1(target)
    );
    // This view only gets a listener and is not kept in a field, so reset has nothing to clear for
    // it.
    view = finder.findRequiredView(source, 2131624134, "method 'addAssistanceButtonClicked'");
    view.setOnClickListener(
      new AssistanceBarWeightView$$ViewInjector$2(target)
    );
  }

  public static void reset(AssistanceBarWeightView target) {
    target.container = null;
    target.noAssistanceOverlay = null;
    target.setDefaultBarWeight = null;
  }
}
