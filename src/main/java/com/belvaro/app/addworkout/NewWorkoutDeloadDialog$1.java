package com.belvaro.app.addworkout;

import android.content.DialogInterface;

import com.belvaro.app.model.Workout;

/**
 * Cancelling the dialog reverts the deload, the same as the revert button.
 */
final class NewWorkoutDeloadDialog$1 implements DialogInterface.OnCancelListener {
  NewWorkoutDeloadDialog$1(NewWorkoutDeloadDialog$NewWorkoutDialogListener listener, Workout workout) {
    this.listener = listener;
    this.workout = workout;
  }

  final NewWorkoutDeloadDialog$NewWorkoutDialogListener listener;

  final Workout workout;

  @Override public void onCancel(DialogInterface dialogInterface) {
    NewWorkoutDeloadDialog.revertDeload(listener, workout);
  }
}
