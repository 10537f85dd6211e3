package com.belvaro.app.compose.screen.logworkout.api.activity

import com.belvaro.lib.core.temp.data.model.workout.Exercise

/**
 * What the screen's exercise and set callbacks do; the function objects (ExerciseSelectedFunction,
 * ExerciseRemovedFunction, ExerciseDismissFunction, SetChangedFunction) call these with their
 * activity.
 */
object LogWorkoutActivityHandlers {

    /**
     * A tap on an exercise's name opens its sheet: form video, last time, replace and remove.
     */
    fun onExerciseSelected(activity: LogWorkoutActivity, exercise: Exercise) {
        // The view model decides what to show; this only passes the exercise along.
        activity.viewModel.onExercisePressed(exercise)
    }

    /**
     * Remove was chosen for an exercise; the view model asks for confirmation (or the Power Pack).
     */
    fun onExerciseRemoved(activity: LogWorkoutActivity, exercise: Exercise) {
        // Only the id is passed on, so the view model finds the exercise in its own workout state.
        activity.viewModel.onRemoveExercisePressed(exercise.id)
    }

    /**
     * The remove confirmation was dismissed.
     */
    fun onDismissed(activity: LogWorkoutActivity) {
        // Dismissal clears the pending removal in the view model.
        activity.viewModel.onRemoveExerciseDismissed()
    }

    /**
     * A tap on a working set logs it (see LogWorkoutViewModel.onRepSet).
     */
    fun onSetChanged(activity: LogWorkoutActivity, exercise: Exercise, setIndex: Int) {
        // setIndex is the index of the set within this exercise.
        activity.viewModel.onRepSet(exercise = exercise, setIndex = setIndex)
    }
}
