/*
 * Renders the base-template selection step of the program wizard and maps each user action to a
 * view-model call, a navigation to another wizard route, or finishing the activity. The base
 * templates and the current selection are collected as Compose state, so changes trigger
 * recomposition. The pro flag is fixed at construction and passed through unchanged. Info-icon
 * presses record the chosen spec in the view model before the program-info route opens.
 */
package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard.ui.ProgramWizardView_SelectBaseTemplate
import com.belvaro.app.compose.screen.programwizard.internal.BaseTemplateSpec

internal class ProgramWizardSelectBaseTemplateContent(
    private val activity: ProgramWizardActivity,
    private val isUserPro: Boolean,
    private val navHostController: NavHostController,
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Select Base Template
        val baseTemplates = this.activity.viewModel.baseTemplates.collectAsState().value
        // While the template list is empty, nothing is drawn and the selection is not collected.
        // The view appears once the flow emits a non-empty list.
        if (baseTemplates.isNotEmpty()) {
            // This is passed on without a null check, unlike on the edit-workout screen.
            val selectedBaseTemplate =
                this.activity.viewModel.selectedBaseTemplate.collectAsState().value
            // Only onTemplateSelected, onRequestAssistanceReset and onInfoIconClick touch the view
            // model. The other three navigation callbacks push routes directly, and onClose
            // finishes the whole activity instead of popping the stack.
            ProgramWizardView_SelectBaseTemplate(
                templates = baseTemplates,
                selectedTemplate = selectedBaseTemplate,
                isUserPro = isUserPro,
                onTemplateSelected = { spec: BaseTemplateSpec ->
                    this.activity.viewModel.onBaseTemplateSelected(
                        baseTemplateSpec = spec,
                    )
                },
                onReplaceExercises = {
                    navHostController.navigate("ProgramWizardActivity.EditWorkout")
                },
                onSetAssistance = {
                    navHostController.navigate("ProgramWizardActivity.SelectAssistanceTemplate")
                },
                onSetWeights = {
                    navHostController.navigate("ProgramWizardActivity.GetStarted")
                },
                onRequestAssistanceReset = {
                    this.activity.viewModel.resetForBaseTemplateScreen()
                },
                onInfoIconClick = {
                    this.activity.viewModel.onProgramInfoPressed(
                        baseTemplateSpec = it,
                    )
                    navHostController.navigate("ProgramWizardActivity.ProgramInfo")
                },
                onClose = {
                    this.activity.finish()
                }
            )
        }
    }
}
