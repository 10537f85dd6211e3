/*
 * Colors the system bars to match the app theme from inside composition. It reads bar colors from
 * the current MaterialTheme, works out icon contrast from the theme, and pushes both to the
 * controller after each successful recomposition.
 */
package com.belvaro.app.compose.branding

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
    isAltSurface: Boolean = false,
    isSystemDark: Boolean = isSystemInDarkTheme()
) {
    val barColor = if (isAltSurface) surfaceAltColor else MaterialTheme.colors.background
    val backgroundColor = MaterialTheme.colors.background
    // Dark holds only for DARK, or for AUTO while the system is dark; any other theme gets dark
    // icons.
    val isDarkTheme = theme == Theme.DARK || (isSystemDark && theme == Theme.AUTO)
    SideEffect {
        systemUiController.setSystemBarsColor(
            color = barColor,
            darkIcons = !isDarkTheme
        )
        // This call comes after setSystemBarsColor, so the navigation bar keeps the plain
        // background even when isAltSurface tints the bars.
        systemUiController.setNavigationBarColor(
            color = backgroundColor,
            darkIcons = !isDarkTheme
        )
    }
}
