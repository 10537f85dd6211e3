/*
 * Click listener that forwards a click on the minus button to ChangeBarWeightView.onMinusClicked,
 * which lowers the weight by one step.
 */
package com.belvaro.app.preference.barweight;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ChangeBarWeightView$$ViewInjector$1 extends DebouncingOnClickListener {
  ChangeBarWeightView$$ViewInjector$1(ChangeBarWeightView target) {
    this.target = target;
  }

  private final ChangeBarWeightView target;

  @Override
  public void doClick(View view) {
    target.onMinusClicked();
  }
}
