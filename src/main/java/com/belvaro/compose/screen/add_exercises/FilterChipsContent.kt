/*
 * Composable content that draws one dismissable chip for each selected exercise filter. The
 * composable content runs only when its inputs changed or skipping is not allowed. Otherwise it
 * jumps past its group and keeps the earlier output.
 */
package com.belvaro.compose.screen.add_exercises

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.belvaro.compose.screen.exercise_filters.ExerciseFilter
import com.belvaro.compose.ui.SLDismissableExerciseFilterChip

private class FilterChipsContent(
    private val selectedFilters: List<ExerciseFilter>,
    private val activity: AddExercisesActivity,
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Recompose unless the inputs are unchanged and the composer allows skipping
        if (changed and 0x0000000B != 0x00000002 || !composer.skipping) {
            // Trace start and end are each emitted only while a trace is active, and they must
            // stay paired around the chip drawing.
            if (isTraceInProgress()) {
                traceEventStart(
                    1183077852,
                    changed,
                    -1,
                    "com.belvaro.compose.screen.add_exercises.AddExercisesActivity.onCreate.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AddExercisesActivity.kt:194)"
                )
            }
            // Chips follow the order of the selected list. Each chip's click reports that exact
            // filter as dismissed, so removing it is left to the view model.
            selectedFilters.forEach { filter: ExerciseFilter ->
                SLDismissableExerciseFilterChip(selectedFilter = filter, onClick = {
                    activity.viewModel.onFilterDismissed(filter)
                }, composer, 0)
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skipping here keeps the chips already drawn, so an unchanged filter list costs no
            // redraw.
            composer.skipToGroupEnd()
        }
    }
}
