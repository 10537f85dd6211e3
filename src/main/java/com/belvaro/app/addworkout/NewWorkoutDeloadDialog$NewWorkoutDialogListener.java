package com.belvaro.app.addworkout;

/**
 * Called once the deload has been applied or reverted.
 */
public interface NewWorkoutDeloadDialog$NewWorkoutDialogListener {
  void onCompleted();
}
