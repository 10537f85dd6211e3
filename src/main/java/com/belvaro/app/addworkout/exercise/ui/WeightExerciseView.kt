/*
 * Shows a weight-based exercise and handles the weight dialog in two ways. A confirmed weight
 * becomes a change request through the presenter. A confirmation without one saves the current
 * workout when the exercise is a StandardExercise, then refreshes the presenter so the view
 * redraws.
 */
package com.belvaro.app.addworkout.exercise.ui

import android.content.Context
import com.belvaro.app.addworkout.dialogs.ExerciseWeightDialog
import com.belvaro.app.addworkout.exercise.ui.mvp.ExerciseViewMVPPresenter
import com.belvaro.app.managers.CurrentWorkoutManager
import com.belvaro.app.model.StandardExercise
import com.belvaro.app.model.Workout
import com.belvaro.app.workout.programs.WorkoutProgram
import com.belvaro.common.entities.Exercise
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1

class WeightExerciseView(
        context: Context,
        workoutProgram: WorkoutProgram,
        exercise: Exercise,
        workout: Workout,
        presenter: ExerciseViewMVPPresenter
            = ExerciseViewMVPPresenter(workout, exercise, workoutProgram))
    : ExerciseView(context, exercise, presenter) {

    override fun onWeightSetsClick() {
        ExerciseWeightDialog.create(context, exercise, object : ExerciseWeightDialog.OnChangesConfirmListener {
            override fun onChangesConfirmed(dialog: ExerciseWeightDialog) {
                if (dialog.weight != null) {
                    presenter.requestValueChange(dialog.weight, null)
                } else {
                    // Only StandardExercise takes this path; other exercises confirmed without a
                    // weight do nothing.
                    if (exercise is StandardExercise) {
                        // Save here updated weight
                        CurrentWorkoutManager.getCurrentWorkout().save()
                                .a(AndroidSchedulers.mainThread())
                                .c(object : Action1<Void> {
                                    // Runs once the save result arrives; refresh resets the set
                                    // views and checks the complete message again.
                                    override fun call(aVoid: Void?) {
                                        presenter.refresh()
                                    }
                                })
                    }
                }
            }
        }).show()
    }
}
