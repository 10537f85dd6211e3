/*
 * Another callback that calls the activity view model's save when invoked.
 */
package com.belvaro.compose.screen.edit_workout

class EditWorkoutSaveActionNested(
    private val activity: EditWorkoutActivity,
) : () -> Unit {

    override fun invoke() {
        activity.viewModel.save()
    }
}
