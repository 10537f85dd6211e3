package com.belvaro.compose.screen.program_wizard.belvaro

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belvaro.compose.screen.program_wizard.view.ProgramWizardGetStartedView

/**
 * Screen shown at the wizard's start. All state comes from the activity's view model, so each
 * recomposition reflects its latest flows.
 */
class ProgramWizardGetStartedRoute(
    private val activity: ProgramWizardBelvaroActivity,
    private val navHostController: NavHostController,
) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        ProgramWizardGetStartedView(
            currentWeekShown = activity.viewModel.currentWeekShown.collectAsState().value,
            workouts = activity.viewModel.workouts.collectAsState().value,
            nextWeekPressedCallback = {
                activity.viewModel.onWeekIncreased()
            },
            previousWeekPressedCallback = {
                activity.viewModel.onWeekDecreased()
            },
            workoutPressedCallback = {
                navHostController.navigate("workout")
            },
            changeWeightsPressedCallback = {
                navHostController.navigate("change_weights")
            },
            startProgramPressedCallback = {
                activity.viewModel.onStartProgramPressed()
            },
        )
    }
}
