/*
 * Each emission of the finish flow becomes a RESULT_OK Intent carrying added and deleted exercise
 * ids, then the activity finishes; collection runs in the caller's scope.
 */
package com.belvaro.app.compose.screen.add_exercises

import android.app.Activity
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal fun AddExercisesActivity.collectSetResult(scope: CoroutineScope) {
    viewModel.getSetResultAndFinish().onEach { addedExercisesIds ->
        Intent().apply {
            putExtra("AddExerciseActivity.AddedExercises", ArrayList(addedExercisesIds))
            // Deleted ids come from the flow's current value at emission time.
            putExtra("AddExerciseActivity.DeletedExercises", ArrayList(viewModel.getDeletedExercises().value))
        }.also {
            setResult(Activity.RESULT_OK, it)
        }
        finish()
    }.launchIn(scope)
}
