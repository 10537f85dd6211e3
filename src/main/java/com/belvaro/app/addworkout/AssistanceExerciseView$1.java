package com.belvaro.app.addworkout;

import android.content.DialogInterface;

class AssistanceExerciseView$1 implements DialogInterface.OnDismissListener {
    final AssistanceExerciseView view;
    final ExerciseWeightDialog weightDialog;

    AssistanceExerciseView$1(AssistanceExerciseView view, ExerciseWeightDialog weightDialog) {
        this.view = view;
        this.weightDialog = weightDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        Float enteredWeight = weightDialog.getEnteredWeight();
        // A null weight means the dialog closed without a value, so the stored weight and label
        // are left unchanged.
        if (enteredWeight != null) {
            view.additionalExercise.getWeight().set(enteredWeight.floatValue());
            view.updateWeightText();
        }
    }
}
