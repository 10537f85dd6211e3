/*
 * Callback object that ends the activity with RESULT_OK and hands the view model's deleted
 * exercises back to the caller as an intent extra.
 */
package com.belvaro.compose.screen.add_exercises

import android.app.Activity
import android.content.Intent

private class ReturnDeletedExercises(
    private val activity: AddExercisesActivity,
) : Function0<Unit> {
    override operator fun invoke() {
        val intent = Intent().apply {
            // The current deleted-exercise value is copied into an ArrayList under this fixed key,
            // which the receiving screen must read by the same string.
            putExtra(
                "AddExerciseActivity.DeletedExercises",
                ArrayList(activity.viewModel.deletedExercises.value)
            )
        }
        // The result is set before finish so that it is delivered along with the closing activity.
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }
}
