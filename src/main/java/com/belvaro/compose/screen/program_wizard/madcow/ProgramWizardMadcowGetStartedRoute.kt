package com.belvaro.compose.screen.program_wizard.madcow

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belvaro.compose.screen.program_wizard.view.ProgramWizardGetStartedView

/**
 * Screen for the get-started step; reads state from the activity's view model and hands navigation
 * callbacks the shared controller.
 */
internal class ProgramWizardMadcowGetStartedRoute(
    private val activity: ProgramWizardMadcowActivity,
    private val navHostController: NavHostController,
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        // Each collectAsState subscribes during composition, so a new week or workout list
        // recomposes this view.
        ProgramWizardGetStartedView(
            builderState = activity.viewModel.currentWeekShown.collectAsState().value,
            workouts = activity.viewModel.workouts.collectAsState().value,

            onNextWeekClicked = ProgramWizardMadcowGetStartedCallback1(activity),
            onPrevWeekClicked = ProgramWizardMadcowGetStartedCallback2(activity),
            onReplaceExercisesClicked = ProgramWizardMadcowGetStartedCallback3(navHostController),
            onProgramParamsClicked = ProgramWizardMadcowGetStartedCallback4(navHostController),
            onChangeWeightsClicked = ProgramWizardMadcowGetStartedCallback5(activity),
        )
    }
}
