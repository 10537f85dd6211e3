/*
 * Renders the assistance-template step of the wizard from three view-model state values and wires
 * up the view's callbacks. A selection goes to the view model, Next moves to the get-started
 * route, and Back clears the assistance choice before popping the back stack.
 */
package com.belvaro.compose.screen.program_wizard.belvaro

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belvaro.compose.screen.program_wizard.view.ProgramWizardTemplateView_Belvaro_AssistanceTemplate

internal class AssistanceDestination(
    private val activity: ProgramWizardBelvaroActivity,
    private val navHostController: NavHostController,
) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        // Each collectAsState subscribes during composition, so a new value in any of these three
        // states recomposes this destination and redraws the view.
        val workoutDefinitionsForAssistanceTemplate =
            activity.viewModel.workoutDefinitionsForAssistanceTemplate.collectAsState().value
        val selectedAssistanceTemplate =
            activity.viewModel.selectedAssistanceTemplate.collectAsState().value
        val isPro = activity.viewModel.isPro.collectAsState().value
        ProgramWizardTemplateView_Belvaro_AssistanceTemplate(
            slWorkoutDefinitions = workoutDefinitionsForAssistanceTemplate,
            selectedTemplate = selectedAssistanceTemplate,
            onTemplateSelected = AssistanceTemplateSelected(activity),
            isPro = isPro,
            onNext = GetStartedNavigation(navHostController),
            onBack = ClearAssistanceAndBack(activity, navHostController)
        )
    }
}
