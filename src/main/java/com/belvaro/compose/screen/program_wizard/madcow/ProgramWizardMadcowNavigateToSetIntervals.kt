/*
 * Pushes the set-intervals destination, ROUTE_SET_INTERVALS, onto the back stack, leaving the
 * current screen beneath it to return to.
 */
package com.belvaro.compose.screen.program_wizard.madcow

import androidx.navigation.NavHostController

internal class ProgramWizardMadcowNavigateToSetIntervals(
    private val navHostController: NavHostController,
) : Function0<Unit> {
    override fun invoke() {
        navHostController.navigate(ROUTE_SET_INTERVALS)
    }
}
