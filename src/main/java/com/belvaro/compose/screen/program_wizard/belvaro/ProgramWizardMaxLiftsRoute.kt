/*
 * Shows the max-lifts screen with the view model's weight unit and temporary generator params. It
 * has no separate save step: leaving through back sends the edited params to
 * onExerciseGeneratorParamsChanged and only then pops the back stack.
 * ProgramWizardExerciseParamsCallback takes the same two steps in the same order.
 */
package com.belvaro.compose.screen.program_wizard.belvaro

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard.ui.ProgramWizardView_MaxLifts

class ProgramWizardMaxLiftsRoute(
    private val activity: ProgramWizardBelvaroActivity,
    private val navHostController: NavHostController,
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        ProgramWizardView_MaxLifts(
            weightUnit = activity.viewModel.weightUnit.collectAsState().value,
            exerciseGeneratorParams = activity.viewModel.tempGeneratorParams.collectAsState().value,
            onBackPressed = { newParams ->
                activity.viewModel.onExerciseGeneratorParamsChanged(newParams)
                navHostController.popBackStack()
            },
        )
    }
}
