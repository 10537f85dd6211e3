/*
 * Shows the workout definition picker only when the workout and its definition are non-null,
 * listing the view model's available workouts and sending a picked definition back to the view
 * model. The picker takes its weighted share of the enclosing column's height.
 */
package com.belvaro.app.compose.screen.logworkout.api.activity

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import com.belvaro.app.compose.screen.logworkout.internal.picker.LogWorkoutDefinitionPicker
import com.belvaro.lib.core.temp.data.model.workout.Workout

internal class WorkoutDefinitionPickerContent(
    private val workout: Workout?,
    private val scope: ColumnScope,
    private val activity: LogWorkoutActivity
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        workout?.definition?.let {
            LogWorkoutDefinitionPicker(
                modifier = with(scope) {
                    Modifier.weight(1f, fill = true)
                },
                currentDefinition = it,
                availableDefinitions = activity.viewModel.availableWorkoutsFlow.collectAsState().value,
                onWorkoutDefinitionClick = { definition ->
                    activity.viewModel.onWorkoutDefinitionSelected(definition)
                }
            )
        }
    }
}
