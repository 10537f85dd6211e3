/*
 * Forwards each click that the debouncing base class lets through on the bound button to the page
 * view's noBodyWeightButtonClicked handler.
 */
package com.belvaro.app.graphs;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class GraphPageView$$ViewInjector$1 extends DebouncingOnClickListener {
  final com.belvaro.app.graphs.GraphPageView view;

  GraphPageView$$ViewInjector$1(com.belvaro.app.graphs.GraphPageView view) {
    this.view = view;
  }

  /**
   * The base class calls this instead of onClick, so rapid repeated taps may be dropped before
   * they reach the page.
   */
  @Override public void doClick(View v) {
    this.view.noBodyWeightButtonClicked();
  }
}
