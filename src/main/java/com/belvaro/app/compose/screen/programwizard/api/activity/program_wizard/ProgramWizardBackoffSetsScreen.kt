/*
 * Shows the back-off sets step of the program wizard. It reads the base exercise IDs and the
 * temporary generator params from the activity's view model as Compose state, so the view
 * recomposes whenever either flow emits. On back, the edited params are written to the view model
 * and then this destination is popped.
 */
package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belvaro.app.core2.api.program_generator.ExerciseGeneratorParams

import com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard.ui.ProgramWizardView_BackOffSets

internal class ProgramWizardBackoffSetsScreen(
    private val activity: ProgramWizardActivity,
    private val navHostController: NavHostController,
) {
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        val baseExercises = activity.viewModel.baseExerciseIds.collectAsState().value
        val params = activity.viewModel.tempGeneratorParams.collectAsState().value
        // Keyed on activity and controller, so each recomposition passes the view the same lambda
        // unless one of them changes.
        val navigateBackAndSaveParams = remember(activity, navHostController) {
            { updated:List<ExerciseGeneratorParams> ->
                activity.viewModel.onExerciseGeneratorParamsChanged(updated)
                // The save runs before the pop, so the edits are already in the view model when
                // this destination leaves the back stack.
                navHostController.popBackStack()
                // Makes the lambda return Unit rather than the Boolean from popBackStack, matching
                // a (List) -> Unit callback.
                Unit
            }
        }
        ProgramWizardView_BackOffSets(
            baseExerciseIds = baseExercises,
            exerciseGeneratorParams = params,
            onBackPressed = navigateBackAndSaveParams
        )
    }
}
