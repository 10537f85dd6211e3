/*
 * Binds the two views of BelvaroActivity by id: inject looks up each required view in the source
 * through the Finder, casts it to its widget type and stores it in the activity's field, and reset
 * sets both fields back to null.
 */
package com.belvaro.app;

import android.support.wearable.view.GridViewPager;
import android.support.wearable.view.ProgressSpinner;
import android.view.View;

import butterknife.ButterKnife.Finder;

public class BelvaroActivity$$ViewInjector {
  public static void inject(Finder finder, final com.belvaro.app.BelvaroActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_grid_pager, "field 'gridPager'");
    target.gridPager = (GridViewPager) view;
    view = finder.findRequiredView(source, R.id.loading_spnner, "field 'spinner'");
    target.spinner = (ProgressSpinner) view;
  }

  public static void reset(com.belvaro.app.BelvaroActivity target) {
    target.gridPager = null;
    target.spinner = null;
  }
}
