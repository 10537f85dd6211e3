/*
 * Renders the get-started step of the wizard from the view model's shown week and workout list,
 * both collected as state so the view recomposes when either changes. Its button handlers are
 * built on each composition from action classes that receive either the activity or the navigation
 * controller. This keeps view-model calls and navigation out of the view itself.
 */
package com.belvaro.compose.screen.program_wizard.madcow

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard.ui.ProgramWizardView_GetStarted

internal class ProgramWizardMadcowGetStartedRoute(
    private val activity: ProgramWizardMadcowActivity,
    private val navHostController: NavHostController,
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        ProgramWizardView_GetStarted(
            currentWeek = activity.viewModel.currentWeekShown.collectAsState().value,
            workouts = activity.viewModel.workouts.collectAsState().value,

            onWeekIncreased = IncreaseWeekAction(activity),
            onWeekDecreased = DecreaseWeekAction(activity),
            onBackPressed = PopBackStackAction(navHostController),
            onChangeWeightsPressed = ChangeWeightsAction(navHostController),
            onStartProgramPressed = StartProgramAction(activity),
        )
    }
}
