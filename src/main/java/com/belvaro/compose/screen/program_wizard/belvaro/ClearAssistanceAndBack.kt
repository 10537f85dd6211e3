/*
 * Back action for the assistance step: the view model clears the assistance choice first, and only
 * then is the back stack popped.
 */
package com.belvaro.compose.screen.program_wizard.belvaro

import androidx.navigation.NavHostController

internal class ClearAssistanceAndBack(
    private val activity: ProgramWizardBelvaroActivity,
    private val navHostController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.clearAssistance()
        navHostController.popBackStack()
    }
}
