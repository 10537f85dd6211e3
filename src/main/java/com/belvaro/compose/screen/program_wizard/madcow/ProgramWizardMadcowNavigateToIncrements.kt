/*
 * Pushes the increments destination, ROUTE_INCREMENTS, onto the back stack, leaving the current
 * screen beneath it to return to.
 */
package com.belvaro.compose.screen.program_wizard.madcow

import androidx.navigation.NavHostController

internal class ProgramWizardMadcowNavigateToIncrements(
    private val navHostController: NavHostController,
) : Function0<Unit> {
    override fun invoke() {
        navHostController.navigate(ROUTE_INCREMENTS)
    }
}
