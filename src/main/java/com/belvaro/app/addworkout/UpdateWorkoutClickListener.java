/*
 * Positive-button handler for the deadlift prompt: on click it calls updateWithDelay on the stored
 * exercise view with the stored workout and true, and writes no preference.
 */
package com.belvaro.app.addworkout;

import android.content.DialogInterface;

import com.belvaro.app.model.Workout;

final class UpdateWorkoutClickListener implements DialogInterface.OnClickListener {
    final ExerciseView exerciseView;
    final Workout workout;

    UpdateWorkoutClickListener(ExerciseView exerciseView, Workout workout) {
        this.exerciseView = exerciseView;
        this.workout = workout;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        exerciseView.updateWithDelay(workout, true);
    }
}
