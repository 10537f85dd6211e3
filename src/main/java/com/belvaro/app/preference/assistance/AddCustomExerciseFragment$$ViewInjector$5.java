/*
 * Click listener that forwards a click on whatever view it is attached to into the fragment's
 * incrementReps, through ButterKnife's debouncing base class.
 */
package com.belvaro.app.preference.assistance;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class AddCustomExerciseFragment$$ViewInjector$5 extends DebouncingOnClickListener {
  final AddCustomExerciseFragment target;

  AddCustomExerciseFragment$$ViewInjector$5(AddCustomExerciseFragment object) {
    this.target = object;
  }

  @Override public void doClick(View p0) {
    this.target.incrementReps();
  }
}
