/*
 * Composable route body for the base-template step, binding the view model's base workout
 * definitions and selected template, collected as Compose state from StateFlows, to the template
 * view. Selection, Next and Replace Exercises each call a view-model handler and navigate nothing
 * here themselves.
 */
package com.belvaro.compose.screen.program_wizard.madcow

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import com.belvaro.compose.screen.program_wizard.view.ProgramWizardTemplateView_Madcow_BaseTemplate

internal class ProgramWizardMadcowBaseTemplateRoute(
    private val activity: ProgramWizardMadcowActivity,
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        ProgramWizardTemplateView_Madcow_BaseTemplate(
            madcowWorkoutDefinitions = activity.viewModel.workoutDefinitionsForBaseTemplate.collectAsState().value,
            selectedTemplate = activity.viewModel.selectedBaseTemplate.collectAsState().value,
            onTemplateSelected = { activity.viewModel.onBaseTemplateSelected(it) },
            onNext = { activity.viewModel.onGoToAssistancePressed() },
            onReplaceExercises = { activity.viewModel.onReplaceExercisesPressed() },
            onClose = { activity.finish() },
        )
    }
}
