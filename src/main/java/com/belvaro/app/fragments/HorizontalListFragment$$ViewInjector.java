/*
 * Binds the horizontal list and progress bar of a HorizontalListFragment to views found in source,
 * and reset clears both references again.
 */
package com.belvaro.app.fragments;

import android.widget.ProgressBar;

import butterknife.ButterKnife.Finder;

import it.sephiroth.android.library.widget.HListView;

public class HorizontalListFragment$$ViewInjector {
  public static void inject(Finder finder, final HorizontalListFragment target, Object source) {
    // findRequiredView fails with the quoted description when no view with this id exists in
    // source.
    target.horizontalList = (HListView) finder.findRequiredView(source, 2131624118, "field 'horizontalList'");
    target.progressBar = (ProgressBar) finder.findRequiredView(source, 2131624119, "field 'progressBar'");
  }

  public static void reset(HorizontalListFragment target) {
    target.horizontalList = null;
    target.progressBar = null;
  }
}
