/*
 * Shows the set-intervals step of the program wizard. It collects base exercise IDs, temporary
 * generator params and the per-exercise toggle from the view model. Toggling goes straight to the
 * view model, and the new flag flows back through the collected state to redraw the view. Going
 * back saves the edited params and then pops this destination.
 */
package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belvaro.app.core2.api.program_generator.ExerciseGeneratorParams

import com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard.ui.ProgramWizardView_SetIntervals

internal class ProgramWizardSetIntervalsScreen(
    private  val activity: ProgramWizardActivity,
    private val navHostController: NavHostController,
) {
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        val baseExercises = activity.viewModel.baseExerciseIds.collectAsState().value
        val params = activity.viewModel.tempGeneratorParams.collectAsState().value
        // Drives the view's perExercise flag; it changes only when the view model's flow emits a
        // new value.
        val perExerciseEnabled =
            activity.viewModel.setIntervalPerExerciseEnabled.collectAsState().value
        // Remembered on activity and controller, so the back callback keeps one identity across
        // recompositions.
        val navigateBackAndSaveParams = remember(activity, navHostController) {
            { updated: List<ExerciseGeneratorParams> ->
                activity.viewModel.onExerciseGeneratorParamsChanged(updated)
                navHostController.popBackStack()
                // Gives the lambda a Unit result rather than popBackStack's Boolean.
                Unit
            }
        }
        // Keyed only on activity because it never touches the navigation controller.
        val onPerExerciseToggleChanged = remember(activity) {
            { enabled: Boolean ->
                activity.viewModel.onSetIntervalPerExerciseToggled(enabled)
            }
        }
        // The toggle callback does not navigate or save params; only onBackPressed writes the
        // params and leaves.
        ProgramWizardView_SetIntervals(
            baseExerciseIds = baseExercises,
            exerciseGeneratorParams = params,
            perExercise = perExerciseEnabled,
            onBackPressed = navigateBackAndSaveParams,
            onToggleChange = onPerExerciseToggleChanged
        )
    }
}
