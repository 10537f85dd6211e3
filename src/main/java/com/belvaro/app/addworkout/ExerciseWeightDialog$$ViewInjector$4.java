/*
 * Relays a debounced click on the ok button to ExerciseWeightDialog.okClicked, for the dialog
 * handed over by ExerciseWeightDialog$$ViewInjector.inject.
 */
package com.belvaro.app.addworkout;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * One instance is attached to the ok view in inject, and it holds the dialog for as long as that
 * view lives.
 */
final class ExerciseWeightDialog$$ViewInjector$4 extends DebouncingOnClickListener {
  ExerciseWeightDialog$$ViewInjector$4(ExerciseWeightDialog dialog) {
    this.dialog = dialog;
  }
  final ExerciseWeightDialog dialog;

  @Override public void doClick(View view) {
    dialog.okClicked();
  }
}
