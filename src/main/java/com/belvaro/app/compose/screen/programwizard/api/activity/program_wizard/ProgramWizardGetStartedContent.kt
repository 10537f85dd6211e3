/*
 * Reads two flows from the activity's view model and hands their current values to the view. It
 * routes the view's callbacks two ways: week changes and program start go to the view model, while
 * back and change-weights go to the navigation controller.
 */
package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard.ui.ProgramWizardView_GetStarted

// Content of the wizard's "get started" destination: week picker, workouts preview and start action.
internal class ProgramWizardGetStartedContent(
    private val activity: ProgramWizardActivity,
    private val controller: NavHostController,
) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // collectAsState keeps the flow subscribed while this composition lives, so each new value
        // recomposes the screen, and .value reads the current snapshot.
        val currentWeekShown = activity.viewModel.currentWeekShown.collectAsState().value
        val workouts = activity.viewModel.workouts.collectAsState().value

        ProgramWizardView_GetStarted(
            currentWeek = currentWeekShown,
            workouts = workouts,
            onWeekIncreased = {
                activity.viewModel.onWeekIncreased()
            },
            onWeekDecreased = {
                activity.viewModel.onWeekDecreased()
            },
            onBackPressed = {
                controller.popBackStack()
            },
            onChangeWeightsPressed = {
                controller.navigate("ProgramWizardActivity.ChangeWeights")
            },
            onStartProgramPressed = {
                activity.viewModel.onStartProgramPressed()
            }
        )
    }

}
