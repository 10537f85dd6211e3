/*
 * Shows the Madcow exercise-replacement screen from the view model's current base workout
 * definitions, collected as state so changes made through the view model redraw the list. Next
 * only asks the view model to go to assistance and does no navigation here. Back resets the custom
 * program and then pops the screen.
 */
package com.belvaro.compose.screen.program_wizard.madcow

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belvaro.compose.screen.program_wizard.view.ProgramWizardReplaceExercisesView_Madcow

internal class ProgramWizardMadcowReplaceExercisesRoute(
    private val activity: ProgramWizardMadcowActivity,
    private val navHostController: NavHostController,
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        ProgramWizardReplaceExercisesView_Madcow(
            currentBaseWorkoutDefinitions = activity.viewModel.currentBaseWorkoutDefinitionsFlow.collectAsState().value,
            onReplacePressed = ProgramWizardMadcowReplaceExerciseAction(activity),
            onNextPressed = ProgramWizardMadcowGoToAssistance(activity),
            onBackPressed = ProgramWizardMadcowResetCustomProgram(activity, this.navHostController),
        )
    }
}
