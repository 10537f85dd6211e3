/*
 * Composable route body for the assistance-template step: it reads the view model's assistance
 * workout definitions and selected template as Compose state, so the view recomposes whenever
 * either StateFlow emits. Template selection and Next are passed straight to view-model handlers.
 */
package com.belvaro.compose.screen.program_wizard.madcow

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belvaro.compose.screen.program_wizard.view.ProgramWizardTemplateView_Madcow_AssistanceTemplate

internal class ProgramWizardMadcowAssistanceTemplateRoute(
    private val activity: ProgramWizardMadcowActivity,
    private val navHostController: NavHostController,
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        ProgramWizardTemplateView_Madcow_AssistanceTemplate(
            madcowWorkoutDefinitions = activity.viewModel.workoutDefinitionsForAssistanceTemplate.collectAsState().value,
            selectedTemplate = activity.viewModel.selectedAssistanceTemplate.collectAsState().value,
            onTemplateSelected = { activity.viewModel.onAssistanceTemplateSelected(it) },
            onNext = { activity.viewModel.onSetWeightsPressed() },
            onBack = {
                activity.viewModel.clearSelectedAssistance()
                navHostController.popBackStack()
            },
        )
    }
}
