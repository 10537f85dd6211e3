/*
 * Applies the confirmed weight changes in the view model first, then pops the current screen,
 * returning to the route beneath it.
 */
package com.belvaro.compose.screen.program_wizard.madcow

import androidx.navigation.NavHostController

internal class ProgramWizardMadcowConfirmChangeWeights(
    private val activity: ProgramWizardMadcowActivity,
    private val navHostController: NavHostController,
) : Function0<Unit> {
    override fun invoke() {
        activity.viewModel.onChangeWeightsConfirmed()
        navHostController.popBackStack()
    }
}
