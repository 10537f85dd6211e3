/*
 * Click listener for the message text: a tap calls dismissMessage on the bound
 * AssistanceExerciseView, which swaps the message back for the buttons and weight line.
 */
package com.belvaro.app.addworkout;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class AssistanceExerciseView$$ViewInjector$7 extends DebouncingOnClickListener {
  AssistanceExerciseView$$ViewInjector$7(AssistanceExerciseView view) {
    this.view = view;
  }

  @Override public void doClick(View v) {
    view.dismissMessage();
  }

  final AssistanceExerciseView view;
}
