package com.belvaro.app.addworkout;

import android.content.DialogInterface;

/**
 * Confirm button handler: closes the dialog and keeps the entered weight as the result.
 */
class ExerciseWeightDialog$1 implements DialogInterface.OnClickListener {
  ExerciseWeightDialog$1(ExerciseWeightDialog dialog) {
    this.dialog = dialog;
  }
  final ExerciseWeightDialog dialog;

  @Override public void onClick(DialogInterface dialogInterface, int which) {
    dialog.dismiss();
  }
}
