/*
 * Handles a switch of the workout to another definition: picking the current definition's id again
 * does nothing, otherwise the new definition is stored in pendingWorkoutDefinitionChange. A
 * confirmation dialog is then shown if any working or warmup set is done, and the change is
 * applied at once if none is.
 */
package com.belvaro.feat.workout

import androidx.lifecycle.viewModelScope
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition
import com.belvaro.lib.core.temp.data.util.data.areAnySetsDone
import com.belvaro.lib.core.temp.data.util.data.areAnyWarmupSetsDone
import kotlinx.coroutines.launch

fun WorkoutViewModel.onWorkoutDefinitionChanged(newWorkoutDefinition: WorkoutDefinition) {
    viewModelScope.launch {
        if (newWorkoutDefinition.id == workout?.definition?.id) {
            return@launch
        }

        pendingWorkoutDefinitionChange = newWorkoutDefinition

        // if any sets are marked as done, ask for confirmation
        val workout = workout
        if (workout?.areAnySetsDone() == true || workout?.areAnyWarmupSetsDone() == true) {
            // The UI is refreshed before the dialog opens, and the change itself waits for
            // confirmation.
            updateWorkoutDefinitionInUI()

            navigation?.showWorkoutDefinitionChangeConfirmationDialog()
        } else {
            onWorkoutDefinitionChangeConfirmed()
        }
    }
}
