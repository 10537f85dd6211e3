/*
 * Passes the weight increment, increment frequency, deload percentage and deload frequency from an
 * increments state to the edit-exercise view model as one change.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import com.belvaro.app.compose.screen.edit_exercise_2.EditExerciseViewModel2
import com.belvaro.app.compose.screen.edit_exercise_2.IncrementsViewModel

internal suspend fun editExerciseView2IncrementsChanged(
    data: IncrementsViewModel.State,
    viewModel: EditExerciseViewModel2,
) {
    // Argument order must match the parameters of onExerciseIncrementsChanged; the fifth is always
    // false here.
    viewModel.onExerciseIncrementsChanged(
        data.incrementWeight,
        data.incrementFrequency,
        data.deloadPercentage,
        data.deloadFrequency,
        false,
    )
}
