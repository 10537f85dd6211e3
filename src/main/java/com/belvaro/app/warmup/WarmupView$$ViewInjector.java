/*
 * Binds WarmupView's nine view fields and two click handlers. inject casts what finder.a returns
 * for each id to the field's type and attaches DebouncingOnClickListener instances whose
 * overridden a forwards to goBackClicked or unlockClicked on the target. reset nulls the nine
 * fields.
 */
package com.belvaro.app.warmup;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

public class WarmupView$$ViewInjector {
  public static void inject(Finder finder, final com.belvaro.app.warmup.WarmupView target, Object source) {
    View view;
    view = finder.a(source, 2131624196, "field 'warmupSetsContainer'");
    target.warmupSetsContainer = (LinearLayout) view;
    view = finder.a(source, 2131623958, "field 'title'");
    target.title = (TextView) view;
    view = finder.a(source, 2131624063, "field 'weight'");
    target.weight = (TextView) view;
    view = finder.a(source, 2131624065, "field 'line'");
    // line and overlayContainer are typed as plain View, so no cast is needed.
    target.line = view;
    view = finder.a(source, 2131624145, "field 'overlayContainer'");
    target.overlayContainer = view;
    view = finder.a(source, 2131624199, "field 'goBackButton' and method 'goBackClicked'");
    target.goBackButton = (Button) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void a(
        View v
      ) {
        target.goBackClicked();
      }
    });
    view = finder.a(source, 2131624197, "field 'worksetContainer'");
    target.worksetContainer = (LinearLayout) view;
    view = finder.a(source, 2131624198, "field 'worksetWarmupSetView'");
    target.worksetWarmupSetView = (WarmupSetView) view;
    view = finder.a(source, 2131623971, "field 'scrollView'");
    target.scrollView = (ScrollView) view;
    // The unlock control only gets a listener; no field keeps a reference to it.
    view = finder.a(source, 2131624058, "method 'unlockClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void a(
        View v
      ) {
        target.unlockClicked();
      }
    });
  }

  /**
   * Clears the fields only; the click listeners set by inject stay on their views.
   */
  public static void reset(com.belvaro.app.warmup.WarmupView target) {
    target.warmupSetsContainer = null;
    target.title = null;
    target.weight = null;
    target.line = null;
    target.overlayContainer = null;
    target.goBackButton = null;
    target.worksetContainer = null;
    target.worksetWarmupSetView = null;
    target.scrollView = null;
  }
}
