/*
 * Finishes the activity with an OK result whenever the view model's setResultAndFinish flow emits,
 * packing the emitted added names and the deleted list read at that moment.
 */
package com.belvaro.compose.screen.add_exercises

import android.app.Activity
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

private fun AddExercisesActivity.finishWithResult(addedExercises: List<String>) {
    val result = Intent().apply {
        // Copied into an ArrayList so putExtra can store the list as a Serializable.
        putExtra("AddExerciseActivity.AddedExercises", ArrayList(addedExercises))
        putExtra(
            "AddExerciseActivity.DeletedExercises",
            ArrayList(viewModel.deletedExercises.value),
        )
    }
    setResult(Activity.RESULT_OK, result)
    finish()
}

private fun AddExercisesActivity.collectSetResultAndFinish(scope: CoroutineScope) {
    viewModel.setResultAndFinish.onEach { addedExercises ->
        finishWithResult(addedExercises)
    }.launchIn(scope)
}
