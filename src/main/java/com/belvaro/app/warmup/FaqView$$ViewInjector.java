/*
 * Binds FaqView's container and its two buttons to views found by id. It also gives each button a
 * debounced listener that calls the matching FaqView method.
 */
package com.belvaro.app.warmup;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

public class FaqView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FaqView target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131623957, "field 'container'");
    target.container = (LinearLayout) view;
    view = finder.findRequiredView(source, 2131624195, "field 'supportButton' and method 'supportButtonClicked'");
    target.supportButton = (Button) view;
    // Each button gets its own listener instance, which holds the target; reset nulls the fields
    // but leaves these listeners on the views.
    view.setOnClickListener(new FaqView$$ViewInjector$1(target));
    view = finder.findRequiredView(source, 2131624058, "field 'unlockButton' and method 'unlockClicked'");
    target.unlockButton = (Button) view;
    view.setOnClickListener(new FaqView$$ViewInjector$2(target));
  }

  public static void reset(FaqView target) {
    target.container = null;
    target.supportButton = null;
    target.unlockButton = null;
  }
}
