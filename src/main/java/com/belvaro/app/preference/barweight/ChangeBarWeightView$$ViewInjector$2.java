/*
 * Click listener that forwards a click on the plus button to ChangeBarWeightView.onPlusClicked,
 * which raises the weight by one step.
 */
package com.belvaro.app.preference.barweight;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ChangeBarWeightView$$ViewInjector$2 extends DebouncingOnClickListener {
  ChangeBarWeightView$$ViewInjector$2(ChangeBarWeightView target) {
    this.target = target;
  }

  private final ChangeBarWeightView target;

  @Override
  public void doClick(View view) {
    target.onPlusClicked();
  }
}
