/*
 * Binds WarmupFragment's timer views by id after the parent TabViewPagerFragment binding has run.
 * It also wires the close control to onTimerCloseClicked, and reset clears both levels.
 */
package com.belvaro.app.warmup;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvaro.app.fragments.TabViewPagerFragment$$ViewInjector;

public class WarmupFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WarmupFragment target, Object source) {
    // The superclass fields are bound first, through the parent injector, with the same finder and
    // source.
    TabViewPagerFragment$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, 2131623985, "field 'timerView'");
    target.timerView = view;
    view = finder.findRequiredView(source, 2131624171, "field 'timerTitle'");
    target.timerTitle = (TextView) view;
    view = finder.findRequiredView(source, 2131624172, "field 'timerDescription'");
    target.timerDescription = (TextView) view;
    view = finder.findRequiredView(source, 2131624173, "field 'timerTime'");
    target.timerTime = (TextView) view;
    // This view is bound only for its click; no field keeps it.
    view = finder.findRequiredView(source, 2131624174, "method 'onTimerCloseClicked'");
    view.setOnClickListener(new WarmupFragment$$ViewInjector$1(target));
  }

  public static void reset(WarmupFragment target) {
    // reset also chains to the parent first, so both levels' fields are nulled.
    TabViewPagerFragment$$ViewInjector.reset(target);

    target.timerView = null;
    target.timerTitle = null;
    target.timerDescription = null;
    target.timerTime = null;
  }
}
