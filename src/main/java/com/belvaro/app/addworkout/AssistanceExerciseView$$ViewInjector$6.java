/*
 * Click listener for the weight text: a tap calls showWeightDialog on the bound
 * AssistanceExerciseView, which opens the dialog for entering a new weight.
 */
package com.belvaro.app.addworkout;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class AssistanceExerciseView$$ViewInjector$6 extends DebouncingOnClickListener {
  AssistanceExerciseView$$ViewInjector$6(AssistanceExerciseView view) {
    this.view = view;
  }

  @Override public void doClick(View v) {
    view.showWeightDialog();
  }

  final AssistanceExerciseView view;
}
