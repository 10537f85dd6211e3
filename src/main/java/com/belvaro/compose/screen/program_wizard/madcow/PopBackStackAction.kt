/*
 * Zero-argument callback that pops the top destination off the given NavHostController's back
 * stack, ignoring whether a pop happened.
 */
package com.belvaro.compose.screen.program_wizard.madcow

import androidx.navigation.NavHostController

internal class PopBackStackAction(
    private val navHostController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navHostController.popBackStack()
    }
}
