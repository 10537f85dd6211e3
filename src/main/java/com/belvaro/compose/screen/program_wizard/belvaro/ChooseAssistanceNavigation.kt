/*
 * Next action for the base-template step that pushes the choose-assistance route onto the wizard's
 * navigation back stack.
 */
package com.belvaro.compose.screen.program_wizard.belvaro

import androidx.navigation.NavHostController

internal class ChooseAssistanceNavigation(
    private val navHostController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navHostController.navigate(route = ROUTE_CHOOSE_ASSISTANCE)
    }
}
