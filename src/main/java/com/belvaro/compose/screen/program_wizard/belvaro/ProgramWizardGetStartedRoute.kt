/*
 * Shows the get-started screen from the view model's week shown and workouts, both collected as
 * state so the screen redraws when they change. The week buttons step the week through the view
 * model, and change weights pushes the change-weights route. Start program is passed to the view
 * model, and this route does no navigation for it. Back is handled by a NavigateBack built on the
 * same controller.
 */
package com.belvaro.compose.screen.program_wizard.belvaro

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard.ui.ProgramWizardView_GetStarted

class ProgramWizardGetStartedRoute(
    private val activity: ProgramWizardBelvaroActivity,
    private val navHostController: NavHostController,
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        ProgramWizardView_GetStarted(
            currentWeek = activity.viewModel.currentWeekShown.collectAsState().value,
            workouts = activity.viewModel.workouts.collectAsState().value,
            onWeekIncreased = {
                activity.viewModel.onWeekIncreased()
            },
            onWeekDecreased = {
                activity.viewModel.onWeekDecreased()
            },
            onBackPressed = NavigateBack(navHostController),
            onChangeWeightsPressed = {
                navHostController.navigate(ROUTE_CHANGE_WEIGHTS)
            },
            onStartProgramPressed = {
                activity.viewModel.onStartProgramPressed()
            },
        )
    }
}
