/*
 * Subscribes to the view model's save-result flow and hands each emitted value to
 * onSaveExerciseResult for the activity, collecting only while the given scope is active.
 */
package com.belvaro.compose.screen.edit_exercise_2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

// ----- collect save exercise result
fun collectSaveExerciseResult(
    activity: EditExerciseActivity2,
    scope: CoroutineScope
) {
    activity.viewModel.saveExerciseAsResult
        .onEach(onSaveExerciseResult(activity))
        .launchIn(scope = scope)
}
