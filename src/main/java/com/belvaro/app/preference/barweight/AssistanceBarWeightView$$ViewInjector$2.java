/*
 * Click listener for one button on an AssistanceBarWeightView. A click calls
 * addAssistanceButtonClicked, which opens the assistance settings screen.
 */
package com.belvaro.app.preference.barweight;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class AssistanceBarWeightView$$ViewInjector$2 extends DebouncingOnClickListener {
  AssistanceBarWeightView$$ViewInjector$2(AssistanceBarWeightView target) {
    this.target = target;
  }

  private final AssistanceBarWeightView target;

  @Override
  public void doClick(View view) {
    target.addAssistanceButtonClicked();
  }
}
