/*
 * Renders the body of one pager tab of the exercise editing screen, choosing by tab index among a
 * settings view, a progress chart and a history list. It holds no state of its own. View models,
 * result launchers and navigation come from the activity passed in, so these must exist when a tab
 * composes. Chart entries and the selected interval come from the caller, and the interval is read
 * on each recomposition.
 */
package com.belvaro.app.compose.screen.edit_exercise_2

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import com.belvaro.app.compose.screen.edit_exercise_2.view.EditExerciseHistoryView
import com.belvaro.app.compose.screen.edit_exercise_2.view.EditExerciseView2
import com.belvaro.app.compose.screen.edit_exercise_2.view.ExerciseViewChart
import com.belvaro.app.compose.screen.progress.util.ProgressChartInterval
import com.belvaro.app.compose.screen.progress.util.ProgressDataEntry
import com.belvaro.app.belvaro2.navigation.NavAction
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.navigation.GoToAction

// Pager content of the edit exercise screen: settings, chart and history tabs.
internal class EditExerciseTabPage(
    private val activity: EditExerciseActivity2,
    private val chartEntries: List<Pair<ProgressDataEntry, Float>>,
    private val selectedTimeInterval: MutableState<ProgressChartInterval>
) {

    @Composable
    operator fun invoke(scope: PagerScope, tab: Int) {
        // Indices 0 to 2 map to settings, chart and history, and any other index throws, so the
        // pager must not offer more than three pages.
        when (tab) {
            // Most callbacks launch a screen through one of the activity's result launchers so its
            // result returns there, while the subscription screen is started without a result.
            0 -> EditExerciseView2(
                viewModel = activity.viewModel,
                incrementsViewModel = activity.incrementsViewModel,
                onBackPressed = activity::finish,
                onSetsRepsPressed = { exercise -> activity.setsRepsActivityResult.launch(GoToAction.setsRepsActivity2Intent(exercise = exercise)) },
                onIncrementsPressed = {
                },
                onPlatesPressed = { activity.platesActivityResult.launch(GoToAction.editPlatesActivityIntent(activity.viewModel.weightUnit)) },
                onGoProPressed = { activity.startActivity(NavAction.subscriptionsIntent(activity)) },
                onExerciseSettingsPressed = { activity.exerciseSettingsResult.launch(GoToAction.createExerciseActivityIntent(exercise = it)) },
                onCopySettingsPressed = { exercise, workoutDefinitionId, programDefinition ->
                    activity.copySettingsActivityResult.launch(GoToAction.copySettingsActivityIntent(exercise = exercise, workoutDefinitionId = workoutDefinitionId, programDefinition = programDefinition))
                }
            )
            // Reading selectedTimeInterval.value here makes this tab recompose when that state
            // changes.
            1 -> ExerciseViewChart(
                progressViewModel = activity.progressViewModel,
                chartEntries = chartEntries,
                selectedTimeInterval = selectedTimeInterval.value
            )
            2 -> {
                // Copied into a local so the null check smart-casts it, and while it is null this
                // tab renders nothing.
                val exercise = activity.viewModel.exercise
                if (exercise != null) {
                    // collectAsState subscribes to the history flow while this tab is composed and
                    // recomposes on each new emission.
                    EditExerciseHistoryView(
                        weightUnit = activity.viewModel.weightUnit,
                        exercise = exercise,
                        entries = activity.viewModel.exerciseHistoryFlow.collectAsState().value
                    )
                }
            }
            else -> throw IllegalStateException("Unknown tab number $tab!")
        }
    }

}
