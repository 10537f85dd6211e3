/*
 * Publishes the exercise being edited on _editedExerciseTimerFlow: a null id clears it, and any
 * other id is looked up in the current program definition's unique exercises.
 */
package com.belvaro.app.compose.screen.timers.api.activity.timers

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun TimersViewModel.recalculateCurrentlyEditedExercise(
    exerciseId: String?,
) {
    viewModelScope.launch {
        if (exerciseId == null) {
            _editedExerciseTimerFlow.tryEmit(null)
            return@launch
        }
        val programDefinition = databaseRepository.getCurrentProgramDefinition()
        val exercises = programDefinition?.getUniqueExercises()
        // Becomes null when there is no current program or no exercise has that id.
        val exerciseForTimer = exercises?.firstOrNull { it.id == exerciseId }

        _editedExerciseTimerFlow.tryEmit(exerciseForTimer)
    }
}
