/*
 * Forwards an exercise id to the activity view model's deletion handler.
 */
package com.belvaro.compose.screen.edit_workout

class EditWorkoutDeleteExercise(
    private val activity: EditWorkoutActivity,
) : (String) -> Unit {

    override fun invoke(exerciseId: String) {
        activity.viewModel.onExerciseDeleted(exerciseId)
    }
}
