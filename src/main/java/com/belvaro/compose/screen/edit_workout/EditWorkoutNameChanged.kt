/*
 * Forwards each new workout name string to the activity's view model unchanged.
 */
package com.belvaro.compose.screen.edit_workout

class EditWorkoutNameChanged(
    private val activity: EditWorkoutActivity,
) : (String) -> Unit {

    override fun invoke(it: String) {
        activity.viewModel.onWorkoutNameChanged(it)
    }
}
