/*
 * Shows a timed exercise and turns a confirmed time dialog into a value change request, using a
 * plain ExerciseViewMVPPresenter by default.
 */
package com.belvaro.app.addworkout.exercise.ui

import android.content.Context
import com.belvaro.app.addworkout.dialogs.ExerciseWeightDialog
import com.belvaro.app.addworkout.dialogs.PlanksTimeDialog
import com.belvaro.app.addworkout.exercise.ui.mvp.ExerciseViewMVPPresenter
import com.belvaro.app.model.Workout
import com.belvaro.app.workout.programs.WorkoutProgram
import com.belvaro.common.entities.Exercise

class TimeExerciseView(
        context: Context,
        workoutProgram: WorkoutProgram,
        workout: Workout,
        exercise: Exercise,
        presenter: ExerciseViewMVPPresenter
            = ExerciseViewMVPPresenter(workout, exercise, workoutProgram))

    : ExerciseView(context, exercise, presenter) {

    override fun onWeightSetsClick() {
        // Unlike the weight views, every confirmation here sends a request, with no null check.
        ExerciseWeightDialog.create(context, exercise, object : ExerciseWeightDialog.OnChangesConfirmListener {
            override fun onChangesConfirmed(dialog: ExerciseWeightDialog) {
                // The dialog's seconds go in the reps argument with weight null; any other dialog
                // type throws AssertionError from inside the confirm callback.
                if (dialog is PlanksTimeDialog) {
                    presenter.requestValueChange(null, dialog.getSeconds())
                } else {
                    throw AssertionError("Unsupported time exercise")
                }
            }
        }).show()
    }
}
