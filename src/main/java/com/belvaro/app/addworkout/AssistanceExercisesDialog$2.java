package com.belvaro.app.addworkout;

import android.content.DialogInterface;

import com.belvaro.app.activities.MainActivity;
import com.belvaro.app.model.Workout;
import com.belvaro.app.preference.assistance.AssistanceFragment;

final class AssistanceExercisesDialog$2 implements DialogInterface.OnClickListener {
    final Workout workout;

    AssistanceExercisesDialog$2(Workout workout) {
        this.workout = workout;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (MainActivity.getInstance() != null) {
            // Opens the assistance settings for the routine type of the captured workout.
            MainActivity.getInstance().showFragment(AssistanceFragment.newInstanceForRoutine(workout.getRoutineType()));
        }
    }
}
