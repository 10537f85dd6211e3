/*
 * Sets the activity result each time the view model emits a saved exercise. invoke returns right
 * after launching, and collection lasts until the given scope is cancelled.
 */
package com.belvaro.app.compose.screen.edit_exercise_2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class SaveExerciseCollector(private val activity: EditExerciseActivity2) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        activity.viewModel.saveExerciseAsResult
            .onEach { ex -> activity.saveResultTo(ex) }
            .launchIn(coroutineScope)
    }
}
