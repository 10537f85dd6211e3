/*
 * Forwards a deleted exercise's id from the edit-workout screen to the activity's view model.
 */
package com.belvaro.app.compose.screen.editworkout

class DeleteExerciseAction internal constructor(
    private val activity: EditWorkoutActivity
) : (String) -> Unit {
    override fun invoke(exerciseId: String) {
        activity.viewModel.run {
            onExerciseDeleted(exerciseId)
        }
    }
}
