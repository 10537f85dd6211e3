/*
 * Shows the low-volume step of the program wizard, which needs only the temporary generator params
 * from the view model. When the user goes back, the view returns the edited params list. That list
 * is handed to the view model before this destination is popped off the navigation stack.
 */
package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belvaro.app.core2.api.program_generator.ExerciseGeneratorParams

import com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard.ui.ProgramWizardView_LowVolume

internal class ProgramWizardLowVolumeScreen(
    private val activity: ProgramWizardActivity,
    private val navHostController: NavHostController,
) {
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        val params = activity.viewModel.tempGeneratorParams.collectAsState().value
        // Keyed on activity and controller, so a new lambda is built only when one of them
        // changes.
        val navigateBackAndSaveParams = remember(activity, navHostController) {
            { updated:List<ExerciseGeneratorParams> ->
                activity.viewModel.onExerciseGeneratorParamsChanged(updated)
                // Runs after the view model has received the list, so the edits are saved before
                // leaving.
                navHostController.popBackStack()
                // Returns Unit so the Boolean result of popBackStack is dropped.
                Unit
            }
        }
        ProgramWizardView_LowVolume(
            exerciseGeneratorParams = params,
            onBackPressed = navigateBackAndSaveParams
        )
    }
}
