/*
 * Draws one dismissable chip for each selected filter, in list order. Dismissing a chip reports
 * that chip's filter to the activity's view model.
 */
package com.belvaro.app.compose.screen.add_exercises

import androidx.compose.runtime.Composable
import com.belvaro.app.compose.screen.exercise_filters.ExerciseFilter
import com.belvaro.app.compose.ui.SLDismissableExerciseFilterChip

internal class SelectedFilterChips(
    private val selectedFilters: List<ExerciseFilter>,
    private val activity: AddExercisesActivity
) {
    @Composable
    operator fun invoke() {
        // An empty list draws nothing. Each chip's callback captures its own loop filter, so a
        // dismissal always reports the filter of the chip that was dismissed.
        for (filter in selectedFilters) {
            SLDismissableExerciseFilterChip(
                filter,
                { activity.viewModel.onFilterDismissed(filter) }
            )
        }
    }
}
