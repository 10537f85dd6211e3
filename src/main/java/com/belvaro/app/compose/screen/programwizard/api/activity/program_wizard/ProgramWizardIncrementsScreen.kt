/*
 * Shows the increments step of the program wizard. It feeds the view the user's weight unit and
 * the temporary generator params, both collected from the activity's view model. When the user
 * goes back, the edited params list is saved to the view model and then this destination is
 * popped.
 */
package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belvaro.app.core2.api.program_generator.ExerciseGeneratorParams

import com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard.ui.ProgramWizardView_Increments

internal class ProgramWizardIncrementsScreen(
    private val activity: ProgramWizardActivity,
    private val navHostController: NavHostController,
) {
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        val weightUnit = activity.viewModel.weightUnit.collectAsState().value
        val params = activity.viewModel.tempGeneratorParams.collectAsState().value
        // Remembered per activity and controller, so the view keeps one callback instance across
        // recompositions.
        val navigateBackAndSaveParams = remember(activity, navHostController) {
            { updated:List<ExerciseGeneratorParams> ->
                activity.viewModel.onExerciseGeneratorParamsChanged(updated)
                // The params are stored first, so navigation only happens after the view model
                // holds the update.
                navHostController.popBackStack()
                // Discards the Boolean that popBackStack returns, so the lambda's type ends in
                // Unit.
                Unit
            }
        }
        ProgramWizardView_Increments(
            weightUnit = weightUnit,
            exerciseGeneratorParams = params,
            onBackPressed = navigateBackAndSaveParams
        )
    }
}
