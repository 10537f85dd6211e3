/*
 * Next action for the assistance step that navigates the wizard's host controller to the
 * get-started route.
 */
package com.belvaro.compose.screen.program_wizard.belvaro

import androidx.navigation.NavHostController

internal class GetStartedNavigation(
    private val navHostController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navHostController.navigate(route = ROUTE_GET_STARTED)
    }
}
