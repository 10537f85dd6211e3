/*
 * Sends the app's current theme colours to the status and navigation bars through the given
 * SystemUiController. The colours and the dark flag are read during composition. They are applied
 * inside SideEffect, so the controller is updated after each successful recomposition.
 */
package com.belvaro.compose.branding

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import com.google.accompanist.systemuicontroller.SystemUiController
import com.belvaro.lib.core.temp.data.model.base.Theme

@Composable
fun SLSystemUiThemeEffect(
    systemUiController: SystemUiController,
    theme: Theme,
    contextualToolbarActive: Boolean = false,
    systemInDarkTheme: Boolean = isSystemInDarkTheme(),
) {
    val systemBarsBackground = if (contextualToolbarActive) surfaceAltColor else MaterialTheme.colors.background
    val navigationBarsBackground = MaterialTheme.colors.background
    // Dark means Theme.DARK, or Theme.AUTO while the system is dark; any other theme value gives
    // light colours with dark icons.
    val isDarkTheme = theme == Theme.DARK || (systemInDarkTheme && theme == Theme.AUTO)

    SideEffect {
        systemUiController.setSystemBarsColor(
            color = systemBarsBackground,
            darkIcons = !isDarkTheme,
        )
        // Runs after setSystemBarsColor, which colours both bars, so the navigation bar keeps the
        // plain background even when the toolbar colour is active.
        systemUiController.setNavigationBarColor(
            color = navigationBarsBackground,
            darkIcons = !isDarkTheme,
        )
    }
}
