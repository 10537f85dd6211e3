/*
 * Back handler that resets the custom program in the view model before popping the screen, so
 * leaving also discards that program state.
 */
package com.belvaro.compose.screen.program_wizard.madcow

import androidx.navigation.NavHostController

internal class ProgramWizardMadcowResetCustomProgram(
    private val activity: ProgramWizardMadcowActivity,
    private val navHostController: NavHostController,
) : Function0<Unit> {
    override fun invoke() {
        activity.viewModel.resetCustomProgram()
        navHostController.popBackStack()
    }
}
