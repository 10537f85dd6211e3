package com.belvaro.app.addworkout;

import android.content.DialogInterface;

/**
 * Cancel button handler: clears enteredWeight first, so callers see null and treat the dialog as
 * having no change.
 */
class ExerciseWeightDialog$2 implements DialogInterface.OnClickListener {
  ExerciseWeightDialog$2(ExerciseWeightDialog dialog) {
    this.dialog = dialog;
  }
  final ExerciseWeightDialog dialog;

  @Override public void onClick(DialogInterface dialogInterface, int which) {
    dialog.enteredWeight = null;
    dialog.dismiss();
  }
}
