package com.belvaro.app.addworkout;

import android.content.DialogInterface;

import com.belvaro.app.model.Workout;

/**
 * Revert button handler: undoes the deload through revertDeload.
 */
final class NewWorkoutDeloadDialog$2 implements DialogInterface.OnClickListener {
  NewWorkoutDeloadDialog$2(NewWorkoutDeloadDialog$NewWorkoutDialogListener listener, Workout workout) {
    this.listener = listener;
    this.workout = workout;
  }

  final NewWorkoutDeloadDialog$NewWorkoutDialogListener listener;

  final Workout workout;

  @Override public void onClick(DialogInterface dialogInterface, int which) {
    NewWorkoutDeloadDialog.revertDeload(listener, workout);
  }
}
