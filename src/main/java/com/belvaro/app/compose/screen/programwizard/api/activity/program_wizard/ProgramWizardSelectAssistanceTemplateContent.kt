/*
 * Shows the assistance-template picker. The template list and the current selection are collected
 * from view model flows. A selection is reported back through onAssistanceTemplateSelected, Next
 * navigates to the get-started route, and Close pops the back stack.
 */
package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard.ui.ProgramWizardView_SelectAssistanceTemplate

internal class ProgramWizardSelectAssistanceTemplateContent(
    private val activity: ProgramWizardActivity,
    private val isUserPro: Boolean,
    private val navHostController: NavHostController,
) {
    @Composable
    operator fun invoke(animatedVisibility: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val availableAssistanceTemplates = activity.viewModel.assistanceTemplates.collectAsState().value
        // An empty list draws nothing, so the screen stays blank until the flow emits templates
        // and recomposition shows the picker.
        if (availableAssistanceTemplates.isNotEmpty()) {
            // isUserPro is fixed when this class is built, so a change in pro status is not picked
            // up here. The Next route string must match a destination in the nav graph, or
            // navigate throws.
            ProgramWizardView_SelectAssistanceTemplate(
                templates = availableAssistanceTemplates,
                selectedTemplate = activity.viewModel.selectedAssistanceTemplate.collectAsState().value,
                isUserPro = isUserPro,
                onTemplateSelected = activity.viewModel::onAssistanceTemplateSelected,
                onNext = { navHostController.navigate("ProgramWizardActivity.GetStarted") },
                onClose = navHostController::popBackStack
            )
        }
    }
}
