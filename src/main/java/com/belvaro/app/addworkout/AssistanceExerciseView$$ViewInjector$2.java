/*
 * Click listener for the second set view: a tap casts the tapped view to SetView and passes it to
 * setViewClicked on the bound AssistanceExerciseView.
 */
package com.belvaro.app.addworkout;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class AssistanceExerciseView$$ViewInjector$2 extends DebouncingOnClickListener {
  AssistanceExerciseView$$ViewInjector$2(AssistanceExerciseView view) {
    this.view = view;
  }

  @Override public void doClick(View v) {
    view.setViewClicked((SetView) v);
  }

  final AssistanceExerciseView view;
}
