/*
 * Renders the base-template step from three view-model state values and wires up the view's
 * callbacks. A selection goes to the view model, Next opens the choose-assistance route, Replace
 * Exercises goes through the pro check, and Close finishes the activity.
 */
package com.belvaro.compose.screen.program_wizard.belvaro

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belvaro.compose.screen.program_wizard.view.ProgramWizardTemplateView_Belvaro_BaseTemplate

internal class TemplateDestination(
    private val activity: ProgramWizardBelvaroActivity,
    private val navHostController: NavHostController,
) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        // These values come from collectAsState, so any change in the workout definitions, the
        // selection or the pro flag recomposes this step with fresh data.
        val workoutDefinitionsForBaseTemplate =
            activity.viewModel.workoutDefinitionsForBaseTemplate.collectAsState().value
        val selectedBaseTemplate = activity.viewModel.selectedBaseTemplate.collectAsState().value
        val isPro = activity.viewModel.isPro.collectAsState().value
        ProgramWizardTemplateView_Belvaro_BaseTemplate(
            slWorkoutDefinitions = workoutDefinitionsForBaseTemplate,
            selectedTemplate = selectedBaseTemplate,
            onTemplateSelected = BaseTemplateSelected(activity),
            isPro = isPro,
            onNext = ChooseAssistanceNavigation(navHostController),
            onReplaceExercises = ReplaceExercisesClick(activity, navHostController),
            onClose = FinishActivity(activity)
        )
    }
}
