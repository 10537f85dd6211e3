package com.belvaro.app.addworkout;

import android.view.View;

import com.belvaro.app.dialogs.CustomAlertDialog;
import com.belvaro.app.model.Workout;

import java.util.List;

/**
 * Generate button handler: dismisses the dialog, then applies the deload to the chosen exercises.
 * Both paths end with the listener notified.
 */
final class NewWorkoutDeloadDialog$3 implements View.OnClickListener {
  NewWorkoutDeloadDialog$3(CustomAlertDialog dialog, Workout workout, float deloadAmount, List exercisesToDeload, NewWorkoutDeloadDialog$NewWorkoutDialogListener listener) {
    this.dialog = dialog;
    this.workout = workout;
    this.deloadAmount = deloadAmount;
    this.exercisesToDeload = exercisesToDeload;
    this.listener = listener;
  }

  final CustomAlertDialog dialog;

  final Workout workout;

  final float deloadAmount;

  final List exercisesToDeload;

  final NewWorkoutDeloadDialog$NewWorkoutDialogListener listener;

  @Override public void onClick(View view) {
    if (dialog != null) {
      dialog.dismiss();
    }

    workout.deloadWeightsToPercentAndSetFlag(deloadAmount, exercisesToDeload);
    listener.onCompleted();
  }
}
