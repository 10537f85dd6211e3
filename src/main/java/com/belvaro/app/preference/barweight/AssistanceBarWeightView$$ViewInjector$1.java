/*
 * Click listener for one button on an AssistanceBarWeightView. A click calls
 * setDefaultBarWeightClicked, which resets the assistance bar weights and refreshes every row.
 */
package com.belvaro.app.preference.barweight;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class AssistanceBarWeightView$$ViewInjector$1 extends DebouncingOnClickListener {
  AssistanceBarWeightView$$ViewInjector$1(AssistanceBarWeightView target) {
    this.target = target;
  }

  private final AssistanceBarWeightView target;

  @Override
  public void doClick(View view) {
    target.setDefaultBarWeightClicked();
  }
}
