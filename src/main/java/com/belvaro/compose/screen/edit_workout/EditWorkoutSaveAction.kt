/*
 * Callback that triggers the activity view model's save when invoked.
 */
package com.belvaro.compose.screen.edit_workout

class EditWorkoutSaveAction(
    private val activity: EditWorkoutActivity,
) : () -> Unit {

    override fun invoke() {
        activity.viewModel.save()
    }
}
