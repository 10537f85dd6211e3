/*
 * Callback object that asks the activity's view model to clear the current exercise selection.
 */
package com.belvaro.compose.screen.add_exercises

private class ClearSelectedExercises(
    private val activity: AddExercisesActivity,
) : Function0<Unit> {
    override operator fun invoke() {
        activity.viewModel.onClearSelectedExercisesPressed()
    }
}
