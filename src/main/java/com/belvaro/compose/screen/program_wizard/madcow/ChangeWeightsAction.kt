package com.belvaro.compose.screen.program_wizard.madcow

import androidx.navigation.NavHostController

/**
 * Callback that opens the change-weights route; the route must exist in the nav graph.
 */
internal class ChangeWeightsAction(
    private val navHostController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navHostController.navigate(ROUTE_CHANGE_WEIGHTS)
    }
}
