/*
 * Click listener for the reset button of a BarweightView. A click calls
 * setDefaultBarWeightClicked, which restores the main lifts' default bar weights.
 */
package com.belvaro.app.preference.barweight;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class BarweightView$$ViewInjector$1 extends DebouncingOnClickListener {
  BarweightView$$ViewInjector$1(BarweightView target) {
    this.target = target;
  }

  private final BarweightView target;

  @Override
  public void doClick(View view) {
    target.setDefaultBarWeightClicked();
  }
}
