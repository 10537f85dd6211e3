/*
 * Forwards an increments state to the edit-exercise view model by copying its increment weight,
 * increment frequency, deload percentage and deload frequency into onExerciseIncrementsChanged.
 */
package com.belvaro.compose.screen.edit_exercise_2.view

import com.belvaro.compose.screen.edit_exercise_2.EditExerciseViewModel2
import com.belvaro.compose.screen.edit_exercise_2.IncrementsViewModel

val handleIncrementsState: (
    IncrementsViewModel.State,
    EditExerciseViewModel2
) -> Unit =
    { state, viewModel ->
        viewModel.onExerciseIncrementsChanged(
            incWeight = state.incrementWeight,
            incFrequency = state.incrementFrequency,
            deloadPercent = state.deloadPercentage,
            deloadAfter = state.deloadFrequency,
            isAutoRegulationEnabled = false
        )
    }
