/*
 * Pushes the max-lifts destination, ROUTE_MAX_LIFTS, onto the back stack, leaving the current
 * screen beneath it to return to.
 */
package com.belvaro.compose.screen.program_wizard.madcow

import androidx.navigation.NavHostController

internal class ProgramWizardMadcowNavigateToMaxLifts(
    private val navHostController: NavHostController,
) : Function0<Unit> {
    override fun invoke() {
        navHostController.navigate(ROUTE_MAX_LIFTS)
    }
}
