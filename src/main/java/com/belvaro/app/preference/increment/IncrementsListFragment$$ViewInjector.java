/*
 * Fills IncrementsListFragment's four view fields by id, using findRequiredView, which fails if
 * any of these views is missing. Clicks on the add-assistance button go to
 * addAssistanceFabClicked. reset nulls the same four fields, so the fragment keeps no references
 * to views that have been released.
 */
package com.belvaro.app.preference.increment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvaro.app.R;

public class IncrementsListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final IncrementsListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.addAssistanceFab, "field 'addAssistanceFab' and method 'addAssistanceFabClicked'");
    target.addAssistanceFab = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap on the button calls
    // addAssistanceFabClicked only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.addAssistanceFabClicked();
        }
      });
    target.recyclerView = (RecyclerView) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.incrementsDisabledTextView = (TextView) finder.findRequiredView(source, R.id.incrementsDisabledTextView, "field 'incrementsDisabledTextView'");
    target.noneAssistanceTextView = (TextView) finder.findRequiredView(source, R.id.noneAssistanceTextView, "field 'noneAssistanceTextView'");
  }

  public static void reset(IncrementsListFragment target) {
    target.addAssistanceFab = null;
    target.recyclerView = null;
    target.incrementsDisabledTextView = null;
    target.noneAssistanceTextView = null;
  }
}
