/*
 * Callback object that forwards a check-button press to the activity's view model.
 */
package com.belvaro.compose.screen.add_exercises

private class CheckPressed(private val activity: AddExercisesActivity) : Function0<Unit> {
    override operator fun invoke() {
        activity.viewModel.onCheckPressed()
    }
}
