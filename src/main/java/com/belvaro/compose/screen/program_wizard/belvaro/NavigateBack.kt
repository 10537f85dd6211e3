/*
 * Back action that only pops the wizard's navigation back stack and leaves view-model state
 * untouched.
 */
package com.belvaro.compose.screen.program_wizard.belvaro

import androidx.navigation.NavHostController

internal class NavigateBack(
    private val navHostController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navHostController.popBackStack()
    }
}
